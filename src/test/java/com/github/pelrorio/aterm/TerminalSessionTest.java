package com.github.pelrorio.aterm;

import static com.github.pelrorio.aterm.MainActivityTest.idle;
import static com.github.pelrorio.aterm.MainActivityTest.row;
import static com.github.pelrorio.aterm.MainActivityTest.start;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.aterm.viewmodel.SshServerOption;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TerminalSessionTest {
    /**
     * Counts shells the server has opened; a session only increments it after authentication
     * succeeds.
     */
    private final AtomicInteger shells = new AtomicInteger();
    private SshServer sshd;
    private KeyPair key;

    @Before
    public void startServer() throws Exception {
        // The public half is trusted by the server below; the private half is written out only by
        // the key test.
        key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
        // Converts JSch's SSH public key blob into a java.security key that KeyUtils can compare
        // with the offered one.
        PublicKey publicKey = new ByteArrayBuffer(key.getPublicKeyBlob()).getRawPublicKey();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        // Port 0 lets the OS pick a free port; getPort() returns the real one once started.
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((username, password, session) -> "bob".equals(username) && "secret".equals(password));
        sshd.setPublickeyAuthenticator((username, offered, session) -> KeyUtils.compareKeys(publicKey, offered));
        // Each shell request counts once and runs cat, which echoes whatever the client sends.
        sshd.setShellFactory(channel -> {
            shells.incrementAndGet();
            return new ProcessShellFactory("cat", "cat").createShell(channel);
        });
        sshd.start();
    }

    @After
    public void stopServer() throws Exception {
        // Passing true closes open sessions immediately instead of waiting for them.
        sshd.stop(true);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 s real time, and runs the main
        // looper each round so UI work posted from background threads happens.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more so a condition that never came true fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Saves a server for the 127.0.0.1 test server, starts the app and clicks the server's row. */
    private MainActivity open(SshServerOption option) {
        option.setHost("127.0.0.1");
        option.setPort(String.valueOf(sshd.getPort()));
        option.setUsername("bob");
        new AddTerminalViewModel(RuntimeEnvironment.getApplication()).addServer(option);
        MainActivity activity = start();
        // The click only starts the connection; callers wait for its effects.
        row(activity, R.id.rvItems, "bob@127.0.0.1:" + sshd.getPort()).performClick();
        return activity;
    }

    @Test
    public void passwordSessionOpensAndDeletingItsRowEndsIt() throws Exception {
        SshServerOption option = new SshServerOption();
        option.setPassword("secret");
        MainActivity activity = open(option);
        waitFor(() -> shells.get() == 1);
        String title = "bob@127.0.0.1:" + sshd.getPort();
        row(activity, R.id.rvTerminals, title).findViewById(R.id.btnDelete).performClick();
        // Deleting the terminal row must close the SSH session, which the server sees as no active
        // sessions.
        waitFor(() -> sshd.getActiveSessions().isEmpty());
    }

    @Test
    public void keyWithPassphraseOpensASession() throws Exception {
        ByteArrayOutputStream privateKey = new ByteArrayOutputStream();
        // The private key is encrypted with "phrase", so login works only if the app uses the
        // passphrase given below.
        key.writePrivateKey(privateKey, "phrase".getBytes(UTF_8));
        SshServerOption option = new SshServerOption();
        option.setEnableKey(true);
        option.setPrivateKey(privateKey.toString("UTF-8"));
        option.setPassphrase("phrase");
        MainActivity activity = open(option);
        waitFor(() -> shells.get() == 1);
        assertEquals(1, activity.getService().terminals.size());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndLeavesNoTerminal() throws Exception {
        SshServerOption option = new SshServerOption();
        option.setPassword("wrong");
        MainActivity activity = open(option);
        // The error arrives as a toast posted from the connection attempt, so its appearance marks
        // the failure as handled.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(activity.getService().terminals.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Auth fail"));
        // No shell was opened because authentication failed first.
        assertEquals(0, shells.get());
    }

    @Test
    public void localRowStartsAShellThatDeletingItsRowEnds() throws Exception {
        MainActivity activity = start();
        row(activity, R.id.rvItems, "Local terminal").performClick();
        // curTerminal holds the terminal the click just opened; the cast assumes the local row
        // creates a LocalTerminal.
        LocalTerminal terminal = (LocalTerminal) activity.getService().curTerminal.get();
        // The process is set asynchronously, so it may still be null when polling begins.
        waitFor(() -> terminal.process != null && terminal.process.isAlive());
        row(activity, R.id.rvTerminals, "Local terminal").findViewById(R.id.btnDelete).performClick();
        waitFor(() -> !terminal.process.isAlive());
    }
}
