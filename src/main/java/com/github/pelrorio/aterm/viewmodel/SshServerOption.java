/*
 * Holds the SSH server dialog's fields as bindable properties: each getter is @Bindable and each
 * setter stores its value and notifies its BR id, so two-way bound views and the option stay in
 * step. enableKey chooses key login over password login.
 */
package com.github.pelrorio.aterm.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.github.pelrorio.aterm.BR;

/** An SSH server's address and login: a password, or a private key with its passphrase. */
public class SshServerOption extends BaseObservable {
    private String host = "";
    /**
     * Kept as text because the dialog edits it as text; SshTerminal.open parses it, and a
     * non-number fails that open, which ATermService turns into a toast and removes the terminal.
     */
    private String port = "22";
    private String username = "";
    private String password = "";
    private String privateKey = "";
    private String passphrase = "";
    /**
     * Starts false, so a new server uses password login.
     */
    private boolean enableKey;

    @Bindable
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        // Notifies even when the value is unchanged.
        notifyPropertyChanged(BR.host);
    }

    @Bindable
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
        notifyPropertyChanged(BR.port);
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        notifyPropertyChanged(BR.username);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    @Bindable
    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        notifyPropertyChanged(BR.privateKey);
    }

    @Bindable
    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
        notifyPropertyChanged(BR.passphrase);
    }

    @Bindable
    public boolean isEnableKey() {
        return enableKey;
    }

    public void setEnableKey(boolean enableKey) {
        this.enableKey = enableKey;
        notifyPropertyChanged(BR.enableKey);
    }
}
