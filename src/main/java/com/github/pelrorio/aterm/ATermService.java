package com.github.pelrorio.aterm;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.util.function.Consumer;

import aterm.terminal.AbstractTerminal;

/** Holds the open terminals and the current one, for as long as the app runs. */
public class ATermService extends Service {
    public final ObservableArrayList<AbstractTerminal> terminals = new ObservableArrayList<>();
    public final ObservableField<AbstractTerminal> curTerminal = new ObservableField<>();
    /** Shows the rename dialog: the service has no window, so the bound activity sets it. */
    Consumer<AbstractTerminal> renameHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public ATermService getService() {
            return ATermService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Adds terminal, makes it current and opens its session off the main thread; if that fails, shows why and takes it out. */
    public void addTerminal(AbstractTerminal terminal) {
        // The terminal is listed and made current before open starts, so its row shows at once
        // even while open blocks.
        terminals.add(terminal);
        setCurrentTerminal(terminal);
        new Thread(() -> {
            try {
                terminal.open();
            } catch (Exception e) {
                // The failure is posted to the main thread, where toasts are shown and the bound
                // lists are changed.
                mainHandler.post(() -> {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                    // If the terminal was already removed, removeTerminal finds no index and does
                    // nothing.
                    removeTerminal(terminal);
                });
            }
        }).start();
    }

    public void setCurrentTerminal(AbstractTerminal terminal) {
        curTerminal.set(terminal);
    }

    /** Closes terminal and takes it out; when it was current, the one now in its place (or the last) becomes current. */
    public void removeTerminal(AbstractTerminal terminal) {
        int index = terminals.indexOf(terminal);
        // A terminal that is unknown or already removed is left alone, so it is not closed again
        // from here.
        if (index < 0) {
            return;
        }
        terminals.remove(index);
        // close can block, as in an SSH disconnect, so it runs off the main thread.
        new Thread(terminal::close).start();
        if (curTerminal.get() == terminal) {
            // For example, removing index 1 of [a, b, c] makes c current, removing the last
            // element picks the new last, and an empty list leaves no terminal current.
            setCurrentTerminal(terminals.isEmpty() ? null : terminals.get(Math.min(index, terminals.size() - 1)));
        }
    }

    public void renameTerminal(AbstractTerminal terminal, String title) {
        terminal.setTitle(title);
        int index = terminals.indexOf(terminal);
        if (index >= 0) {
            // Setting the same element again reports a change, so bound rows redraw with the new
            // title.
            terminals.set(index, terminal);
        }
    }

    public boolean onTerminalItemLongClick(AbstractTerminal terminal) {
        if (renameHandler != null) {
            renameHandler.accept(terminal);
        }
        // This is always true, so the long click counts as handled even when there is no dialog to
        // show.
        return true;
    }
}
