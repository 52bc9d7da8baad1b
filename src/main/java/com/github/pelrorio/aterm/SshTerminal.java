package com.github.pelrorio.aterm;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.github.pelrorio.aterm.viewmodel.SshServerOption;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import aterm.terminal.AbstractTerminal;

/** A shell channel on an SSH server, logged in with a password or, when enableKey is on, a private key. */
public class SshTerminal extends AbstractTerminal {
    private static final int TIMEOUT_MILLIS = 15000;
    private final SshServerOption option;
    volatile Session session;

    public SshTerminal(String title, SshServerOption option) {
        super(title);
        this.option = option;
    }

    @Override
    public void open() throws JSchException {
        JSch jsch = new JSch();
        // With a key, the terminal's title names the identity, and an empty passphrase is passed
        // as none.
        if (option.isEnableKey()) {
            String passphrase = option.getPassphrase();
            jsch.addIdentity(getTitle(), option.getPrivateKey().getBytes(UTF_8), null,
                    passphrase.isEmpty() ? null : passphrase.getBytes(UTF_8));
        }
        // A port that is not a number throws NumberFormatException, which addTerminal's catch
        // shows like a failed login.
        Session session = jsch.getSession(option.getUsername(), option.getHost(), Integer.parseInt(option.getPort()));
        if (!option.isEnableKey()) {
            session.setPassword(option.getPassword());
        }
        // The app has no known-hosts screen: host keys are accepted as they come.
        session.setConfig("StrictHostKeyChecking", "no");
        // The session is stored before connect, so a close during a slow connect can still
        // disconnect it.
        this.session = session;
        // The login and the channel each wait up to 15 seconds.
        session.connect(TIMEOUT_MILLIS);
        session.openChannel("shell").connect(TIMEOUT_MILLIS);
    }

    @Override
    public void close() {
        if (session != null) {
            session.disconnect();
        }
    }
}
