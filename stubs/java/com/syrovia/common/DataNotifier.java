// Stand-in for the label printer vendor's SDK: receiver of the data a printer sends back.
package com.syrovia.common;

public interface DataNotifier {

    interface Listener {
        void onData(byte[] data);
    }
}
