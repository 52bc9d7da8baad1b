package com.github.pelrorio.aterm;

import java.io.IOException;

import aterm.terminal.AbstractTerminal;

/** A shell on the device: "sh", found on the PATH, run as a process. */
public class LocalTerminal extends AbstractTerminal {
    /**
     * The field is volatile because open sets it on a worker thread and close reads it on another.
     */
    volatile Process process;

    public LocalTerminal(String title) {
        super(title);
    }

    @Override
    public void open() throws IOException {
        process = new ProcessBuilder("sh").redirectErrorStream(true).start();
    }

    @Override
    public void close() {
        // The process is null when close comes before open, or after an open that failed.
        if (process != null) {
            process.destroy();
        }
    }
}
