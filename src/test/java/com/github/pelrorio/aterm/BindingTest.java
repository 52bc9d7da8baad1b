/*
 * Tests the binding layouts and app state under Robolectric: the SSH dialog against
 * SshServerOption in both directions, list rows against AddTerminalViewModel and ATermService,
 * saved servers across view models, and which terminal becomes current after removals. Layouts are
 * inflated with the app theme, and test terminals open and close nothing.
 */
package com.github.pelrorio.aterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.github.pelrorio.aterm.databinding.DialogCreateSshServerBinding;
import com.github.pelrorio.aterm.databinding.ListItemBinding;
import com.github.pelrorio.aterm.databinding.TerminalListItemBinding;
import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.aterm.viewmodel.SshServerOption;
import com.github.pelrorio.common.widget.CheckableDividerRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aterm.terminal.AbstractTerminal;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Wrapping the application in AppTheme lets the layouts' theme attributes resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));

    static SshServerOption server(String username, String host) {
        SshServerOption option = new SshServerOption();
        option.setUsername(username);
        option.setHost(host);
        return option;
    }

    static AbstractTerminal terminal(String title) {
        // open and close do nothing, so the thread that addTerminal starts ends at once without
        // removing the terminal.
        return new AbstractTerminal(title) {
            @Override
            public void open() {
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void dialogAndOptionFollowEachOther() {
        DialogCreateSshServerBinding binding = DialogCreateSshServerBinding.inflate(inflater);
        // The port is not set, so the dialog shows the default "22".
        SshServerOption option = server("bob", "example.org");
        binding.setOption(option);
        binding.executePendingBindings();
        assertEquals("example.org", binding.etHost.getText().toString());
        assertEquals("22", binding.etPort.getText().toString());

        // Typing into the fields reaches option without executePendingBindings, as the two-way
        // bindings write back on each text change.
        binding.etUsername.setText("alice");
        binding.etPassword.setText("secret");
        assertEquals("alice", option.getUsername());
        assertEquals("secret", option.getPassword());
        // Changes going from option to the views wait until executePendingBindings.
        option.setPort("2222");
        binding.executePendingBindings();
        assertEquals("2222", binding.etPort.getText().toString());

        // With enableKey off the key field is hidden; checking useKeyFile sets enableKey, which
        // shows the key and passphrase fields and hides the password field.
        assertEquals(View.GONE, binding.etPrivateKey.getVisibility());
        binding.useKeyFile.setChecked(true);
        binding.executePendingBindings();
        assertTrue(option.isEnableKey());
        assertEquals(View.VISIBLE, binding.etPrivateKey.getVisibility());
        assertEquals(View.VISIBLE, binding.tlKeyPassphrase.getVisibility());
        assertEquals(View.GONE, binding.tlPassword.getVisibility());
    }

    @Test
    public void serverRowShowsNameAndDeletesWhileLocalRowHasNoDelete() {
        AddTerminalViewModel viewModel = new AddTerminalViewModel(app);
        // items is now the local item at 0 and bob's server at 1, named with the default port.
        viewModel.addServer(server("bob", "example.org"));
        ListItemBinding row = ListItemBinding.inflate(inflater);
        row.setViewModel(viewModel);
        row.setItem(viewModel.items.get(1));
        row.executePendingBindings();
        assertEquals("bob@example.org:22", row.tvText.getText().toString());
        assertEquals(View.VISIBLE, row.btnDelete.getVisibility());
        // Delete goes through the bound view model, leaving only the local item.
        row.btnDelete.performClick();
        assertEquals(1, viewModel.items.size());

        row.setItem(viewModel.items.get(0));
        row.executePendingBindings();
        assertEquals(app.getString(R.string.local_terminal), row.tvText.getText().toString());
        assertEquals(View.GONE, row.btnDelete.getVisibility());
    }

    @Test
    public void savedServersSurviveANewViewModel() {
        AddTerminalViewModel viewModel = new AddTerminalViewModel(app);
        viewModel.addServer(server("bob", "one.example.org"));
        viewModel.addServer(server("carol", "two.example.org"));
        // Items are local, bob, carol, so index 1 deletes bob and only carol stays stored.
        viewModel.deleteServer(viewModel.items.get(1));

        AddTerminalViewModel restarted = new AddTerminalViewModel(app);
        assertEquals(2, restarted.items.size());
        assertTrue(restarted.items.get(0).isLocal());
        assertEquals("carol@two.example.org:22", restarted.items.get(1).getName());
    }

    @Test
    public void terminalRowShowsTitleCheckedStateClickAndDelete() {
        ATermService service = Robolectric.buildService(ATermService.class).create().get();
        AbstractTerminal first = terminal("first");
        // The second terminal is added last and becomes current, so the first's row starts
        // unchecked.
        service.addTerminal(first);
        service.addTerminal(terminal("second"));
        TerminalListItemBinding row = TerminalListItemBinding.inflate(inflater);
        row.setService(service);
        row.setTerminal(first);
        row.executePendingBindings();
        CheckableDividerRelativeLayout root = (CheckableDividerRelativeLayout) row.getRoot();
        assertEquals("first", row.tvName.getText().toString());
        assertFalse(root.isChecked());

        // Clicking the row makes first current, and after binding the row is checked.
        root.performClick();
        row.executePendingBindings();
        assertSame(first, service.curTerminal.get());
        assertTrue(root.isChecked());

        row.btnDelete.performClick();
        assertFalse(service.terminals.contains(first));
    }

    @Test
    public void removingTheCurrentTerminalMakesTheOneInItsPlaceCurrent() {
        ATermService service = Robolectric.buildService(ATermService.class).create().get();
        AbstractTerminal first = terminal("first");
        AbstractTerminal second = terminal("second");
        AbstractTerminal third = terminal("third");
        service.addTerminal(first);
        service.addTerminal(second);
        service.addTerminal(third);

        // Trace: list first, second, third with third current; removing second leaves third
        // current; removing third (index 1 of a list now holding only first) picks min(1, 0),
        // first; adding second makes it current, so removing first keeps it; removing the last
        // leaves null.
        service.removeTerminal(second);
        assertSame(third, service.curTerminal.get());
        service.removeTerminal(third);
        assertSame(first, service.curTerminal.get());
        service.addTerminal(second);
        service.removeTerminal(first);
        assertSame(second, service.curTerminal.get());
        service.removeTerminal(second);
        assertNull(service.curTerminal.get());
    }
}
