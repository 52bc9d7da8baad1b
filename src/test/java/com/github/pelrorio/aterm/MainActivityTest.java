/*
 * Robolectric tests that drive MainActivity through its two lists, its buttons and its dialogs,
 * checking the rows that result. Each test starts from start(), which binds a real ATermService
 * and brings the activity up. Clicks post their effects to the main looper, so the helpers call
 * idle() before reading the UI. row() finds a list row by its first text, dialog() returns the
 * newest shown dialog, and press() clicks a dialog button. Servers saved with addServer() before
 * start() are already listed when the activity opens.
 */
package com.github.pelrorio.aterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.common.widget.CheckableDividerRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Does the host's part, creating ATermService for the activity's bindService, and starts MainActivity. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created by Robolectric, and the binder from its onBind is registered for
        // the service's component name, so the activity's bindService connects to a working
        // in-process service.
        ATermService service = Robolectric.buildService(ATermService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ATermService.class), service.onBind(null));
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs main-looper tasks that fall due within 100 ms of simulated time; tasks delayed
        // longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row of the list listId whose text is name, or null. */
    static View row(MainActivity activity, int listId, String name) {
        RecyclerView list = activity.findViewById(listId);
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view reads as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Every row must be a ViewGroup whose first child is a TextView, otherwise the casts
            // throw; the match is exact and case-sensitive.
            if (((TextView) row.getChildAt(0)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    static AlertDialog dialog() {
        idle();
        // The latest dialog is the last one created, so if a click shows no new dialog this
        // returns the previous one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the dismissal and any list refresh posted by the button handler run before
        // the caller asserts.
        idle();
    }

    static void addServer(String username, String host) {
        // The server is saved through the view model before the activity starts, so it appears in
        // the first list at startup.
        new AddTerminalViewModel(RuntimeEnvironment.getApplication()).addServer(BindingTest.server(username, host));
    }

    @Test
    public void start_showsBothListsAndTheNewServerButton() {
        MainActivity activity = start();
        assertNotNull(row(activity, R.id.rvItems, "Local terminal"));
        assertNotNull(((RecyclerView) activity.findViewById(R.id.rvTerminals)).getAdapter());
        Button newServer = activity.findViewById(R.id.btnNewServer);
        assertEquals(View.VISIBLE, newServer.getVisibility());
        assertEquals("New SSH server", newServer.getText().toString());
    }

    @Test
    public void newServerDialogAddsOnOkAndNothingOnCancel() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnNewServer).performClick();
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etHost)).setText("example.org");
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("bob");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // No port was typed, yet the row title ends in :22.
        assertNotNull(row(activity, R.id.rvItems, "bob@example.org:22"));

        activity.findViewById(R.id.btnNewServer).performClick();
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("carol");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Two rows means the local terminal and bob's server, with nothing added for carol after
        // Cancel.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvItems)).getChildCount());
    }

    @Test
    public void longClickEditsAServerOnOkOnly() {
        addServer("bob", "example.org");
        MainActivity activity = start();
        row(activity, R.id.rvItems, "bob@example.org:22").performLongClick();
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("carol");
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the saved server unchanged.
        assertNotNull(row(activity, R.id.rvItems, "bob@example.org:22"));

        row(activity, R.id.rvItems, "bob@example.org:22").performLongClick();
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.etUsername)).setText("alice");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(row(activity, R.id.rvItems, "alice@example.org:22"));
        // OK replaces the edited entry rather than adding a second one.
        assertNull(row(activity, R.id.rvItems, "bob@example.org:22"));
        // performLongClick returns false when no listener consumes it, so the local row offers no
        // edit dialog.
        assertFalse(row(activity, R.id.rvItems, "Local terminal").performLongClick());
    }

    @Test
    public void clickingAnItemOpensACheckedTerminalRow() {
        MainActivity activity = start();
        row(activity, R.id.rvItems, "Local terminal").performClick();
        // The new terminal row is posted, so the looper must run before rvTerminals is searched.
        idle();
        View terminalRow = row(activity, R.id.rvTerminals, "Local terminal");
        assertTrue(((CheckableDividerRelativeLayout) terminalRow).isChecked());
    }

    @Test
    public void longClickRenamesATerminal() {
        MainActivity activity = start();
        row(activity, R.id.rvItems, "Local terminal").performClick();
        idle();
        row(activity, R.id.rvTerminals, "Local terminal").performLongClick();
        AlertDialog dialog = dialog();
        // The rename dialog has a custom view; AppCompat puts it in the frame with id custom, and
        // the EditText is that frame's first child.
        EditText title = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("Local terminal", title.getText().toString());
        title.setText("build");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(row(activity, R.id.rvTerminals, "build"));
    }
}
