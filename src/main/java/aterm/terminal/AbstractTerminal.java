package aterm.terminal;

/** The base of a terminal: its title, and the session that it opens and closes. */
public abstract class AbstractTerminal {
    /**
     * The title changes on rename, and SshTerminal also uses it to name the key identity.
     */
    private String title;

    protected AbstractTerminal(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Opens the session; it blocks, so it runs off the main thread. */
    public abstract void open() throws Exception;

    /** Ends the session. */
    public abstract void close();
}
