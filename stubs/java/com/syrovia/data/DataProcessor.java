// Stand-in for the label printer vendor's SDK: takes the bytes a printer sends and hands them to
// the listener (the printer's reply protocol is not rebuilt).
package com.syrovia.data;

import com.syrovia.common.DataNotifier;

public class DataProcessor {
    private volatile DataNotifier.Listener listener;

    public void setListener(DataNotifier.Listener listener) {
        this.listener = listener;
    }

    public void receive(byte[] data) {
        DataNotifier.Listener l = listener;
        if (l != null)
            l.onData(data);
    }
}
