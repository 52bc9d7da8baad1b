package com.github.pelrorio.aterm.viewmodel;

import android.view.View;

import com.github.pelrorio.aterm.ATermService;
import com.github.pelrorio.aterm.LocalTerminal;
import com.github.pelrorio.aterm.MainActivity;
import com.github.pelrorio.aterm.SshTerminal;

/** One row of the new-terminal list: the local terminal, or a saved SSH server. */
public class TerminalItem {
    private final AddTerminalViewModel viewModel;
    private final String localName;
    /** The server's option; null for the local terminal. */
    SshServerOption option;

    TerminalItem(AddTerminalViewModel viewModel, String localName, SshServerOption option) {
        this.viewModel = viewModel;
        this.localName = localName;
        this.option = option;
    }

    public String getName() {
        return isLocal() ? localName : option.getUsername() + "@" + option.getHost() + ":" + option.getPort();
    }

    public boolean isLocal() {
        return option == null;
    }

    /** Opens a new terminal of this item's kind, titled with its name, and makes it current. */
    public void onClick(View view) {
        // The row's context must be the MainActivity. The service is null until it connects, and a
        // click before then does nothing.
        ATermService service = ((MainActivity) view.getContext()).getService();
        if (service != null) {
            // An SSH terminal keeps this item's option object, and updateServer replaces
            // item.option, so an edit does not reach a terminal that is already open.
            service.addTerminal(isLocal() ? new LocalTerminal(getName()) : new SshTerminal(getName(), option));
        }
    }

    /** Edits a server in the dialog, on a copy that OK saves; the local terminal has nothing to edit. */
    public boolean onLongClick(View view) {
        if (isLocal()) {
            return false;
        }
        SshServerOption edited = viewModel.copy(option);
        ((MainActivity) view.getContext()).showServerDialog(edited, () -> viewModel.updateServer(this, edited));
        return true;
    }
}
