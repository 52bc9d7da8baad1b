/*
 * Starts and binds ATermService, then fills two lists: the new-terminal items of
 * AddTerminalViewModel at once, and the service's open terminals once it connects. The new-server
 * button opens the SSH server dialog on a fresh option. Rename requests reach this activity from
 * the service through renameHandler, which is set on connect and cleared on destroy.
 */
package com.github.pelrorio.aterm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelrorio.aterm.databinding.DialogCreateSshServerBinding;
import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.aterm.viewmodel.SshServerOption;

import aterm.terminal.AbstractTerminal;

/** The start: the open terminals, the new-terminal list and the button that adds an SSH server. */
public class MainActivity extends AppCompatActivity implements ServiceConnection {
    private ATermService service;
    private AddTerminalViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The provider keeps the view model across configuration changes, so the items and saved
        // servers are not rebuilt on each rotation.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get(AddTerminalViewModel.class);
        // Each list_item row gets its TerminalItem as item, and every row shares the view model as
        // viewModel.
        showList(R.id.rvItems, new RowAdapter<>(viewModel.items, R.layout.list_item, BR.item, BR.viewModel, viewModel));
        findViewById(R.id.btnNewServer).setOnClickListener(v -> {
            SshServerOption option = new SshServerOption();
            showServerDialog(option, () -> viewModel.addServer(option));
        });
        Intent intent = new Intent(this, ATermService.class);
        // Starting as well as binding keeps the service and its terminals running after
        // unbindService in onDestroy.
        startService(intent);
        bindService(intent, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((ATermService.LocalBinder) binder).getService();
        // Set here because the service has no window to show a dialog in.
        service.renameHandler = this::showRenameDialog;
        // This list belongs to the service, so it can only be shown once the service is connected.
        showList(R.id.rvTerminals, new RowAdapter<>(service.terminals, R.layout.terminal_list_item, BR.terminal, BR.service, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // getService then returns null, which TerminalItem.onClick checks before adding a
        // terminal.
        service = null;
    }

    @Override
    protected void onDestroy() {
        // Detached adapters stop following the lists, which outlive this activity.
        ((RecyclerView) findViewById(R.id.rvItems)).setAdapter(null);
        ((RecyclerView) findViewById(R.id.rvTerminals)).setAdapter(null);
        // The service may not have connected yet if the activity ends early.
        if (service != null) {
            // Clearing it stops the service from holding on to this activity after it is gone.
            service.renameHandler = null;
        }
        unbindService(this);
        super.onDestroy();
    }

    public ATermService getService() {
        return service;
    }

    private void showList(int id, RowAdapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** Shows the SSH server dialog bound to option; OK runs onOk, Cancel nothing. */
    public void showServerDialog(SshServerOption option, Runnable onOk) {
        // The dialog's fields write straight into option as they are edited, so onOk sees the
        // edits; a caller that must keep a saved option unchanged until OK passes a copy, as
        // TerminalItem.onLongClick does.
        DialogCreateSshServerBinding binding = DialogCreateSshServerBinding.inflate(getLayoutInflater());
        binding.setOption(option);
        new AlertDialog.Builder(this).setTitle(R.string.ssh_server).setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.run())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void showRenameDialog(AbstractTerminal terminal) {
        EditText title = new EditText(this);
        title.setText(terminal.getTitle());
        // The title goes through the service rather than straight to the terminal, so that the
        // terminal list's row is rebound with it.
        new AlertDialog.Builder(this).setTitle(R.string.rename_terminal).setView(title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> service.renameTerminal(terminal, title.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
