/*
 * Builds the new-terminal list: item 0 is the local terminal, then one item per SSH server stored
 * as a JSON array under the key "servers" in the preferences file of the same name. addServer,
 * updateServer and deleteServer each change items and then save, which rewrites the whole array
 * from the server items in list order. copy makes a detached option by a round trip through toJson
 * and fromJson.
 */
package com.github.pelrorio.aterm.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.AndroidViewModel;

import com.github.pelrorio.aterm.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The new-terminal list: the local terminal first, then the SSH servers saved in the app's preferences. */
public class AddTerminalViewModel extends AndroidViewModel {
    private static final String SERVERS = "servers";
    public final ObservableArrayList<TerminalItem> items = new ObservableArrayList<>();
    private final SharedPreferences preferences;

    public AddTerminalViewModel(@NonNull Application application) {
        super(application);
        preferences = application.getSharedPreferences(SERVERS, Context.MODE_PRIVATE);
        items.add(new TerminalItem(this, application.getString(R.string.local_terminal), null));
        try {
            // With nothing saved, the default "[]" gives no servers; stored text that does not
            // parse makes the constructor throw.
            JSONArray servers = new JSONArray(preferences.getString(SERVERS, "[]"));
            for (int i = 0; i < servers.length(); i++) {
                items.add(new TerminalItem(this, null, fromJson(servers.getJSONObject(i))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addServer(SshServerOption option) {
        items.add(new TerminalItem(this, null, option));
        save();
    }

    /**
     * The item must still be in items; setting it back at its own index fires a change so its row
     * is rebound with the new option's name.
     */
    void updateServer(TerminalItem item, SshServerOption option) {
        item.option = option;
        items.set(items.indexOf(item), item);
        save();
    }

    public void deleteServer(TerminalItem item) {
        items.remove(item);
        save();
    }

    /**
     * The copy has the same seven fields but is a new object, so editing it in the dialog leaves
     * the saved option unchanged until updateServer.
     */
    SshServerOption copy(SshServerOption option) {
        return fromJson(toJson(option));
    }

    private void save() {
        JSONArray servers = new JSONArray();
        for (TerminalItem item : items) {
            // The local item is never stored, so the constructor always adds it anew at index 0.
            if (!item.isLocal()) {
                servers.put(toJson(item.option));
            }
        }
        // apply updates the preferences in memory at once and writes to disk in the background.
        preferences.edit().putString(SERVERS, servers.toString()).apply();
    }

    private static JSONObject toJson(SshServerOption option) {
        try {
            return new JSONObject().put("host", option.getHost()).put("port", option.getPort())
                    .put("username", option.getUsername()).put("password", option.getPassword())
                    .put("privateKey", option.getPrivateKey()).put("passphrase", option.getPassphrase())
                    .put("enableKey", option.isEnableKey());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A missing key loads as "" or false, so an entry without "port" gets an empty port rather
     * than "22".
     */
    private static SshServerOption fromJson(JSONObject json) {
        SshServerOption option = new SshServerOption();
        option.setHost(json.optString("host"));
        option.setPort(json.optString("port"));
        option.setUsername(json.optString("username"));
        option.setPassword(json.optString("password"));
        option.setPrivateKey(json.optString("privateKey"));
        option.setPassphrase(json.optString("passphrase"));
        option.setEnableKey(json.optBoolean("enableKey"));
        return option;
    }
}
