// Stand-in for the label printer vendor's SDK (LPAPI). It stands for the printer device and talks to
// no real printer: the printers are the adapter's paired Bluetooth devices, and a committed job is
// "printed" as a PNG file in the app's files, its path reported as the result's info.
package com.syrovia.lpapi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syrovia.common.AppGlobals;
import com.syrovia.printer.IDzPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LPAPI {

    // The device stood for: 203 dpi, 72 mm printable width (576 dots)
    private static final int DPI = 203;
    private static final int PAPER_WIDTH_MM = 72;
    private static final String VERSION = "1.0";
    // A device's time to connect, between Connecting and the outcome
    private static final long CONNECT_MILLIS = 300;

    public interface Callback {
        void onStateChange(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state);

        void onPrintProgress(IDzPrinter.PrinterAddress printer, Object data, IDzPrinter.PrintProgress progress, Object addInfo);

        void onPrinterDiscovery(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterInfo info);

        void onProgressInfo(IDzPrinter.ProgressInfo info, Object extra);
    }

    public static final class Factory {
        public static LPAPI createInstance(Callback callback) {
            return new LPAPI(callback);
        }
    }

    private final Callback callback;
    // Job results run on the main looper, after the caller has returned
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile IDzPrinter.PrinterState state = IDzPrinter.PrinterState.Disconnected;
    private volatile IDzPrinter.PrinterAddress printer;
    private volatile BluetoothDevice device;
    private Bitmap page;
    private int orientation;
    private int alignment;

    private LPAPI(Callback callback) {
        this.callback = callback;
    }

    public IDzPrinter.PrinterState getPrinterState() {
        return state;
    }

    // The paired devices whose name starts with namePrefix (all when null)
    public List<IDzPrinter.PrinterAddress> getAllPrinterAddresses(String namePrefix) {
        List<IDzPrinter.PrinterAddress> list = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return list;
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            String name = nameOf(d);
            if (namePrefix == null || name.startsWith(namePrefix))
                list.add(new IDzPrinter.PrinterAddress(name, d.getAddress(),
                        d.getType() == BluetoothDevice.DEVICE_TYPE_LE ? IDzPrinter.AddressType.BLE : IDzPrinter.AddressType.SPP));
        }
        return list;
    }

    // True when the attempt was started; its outcome comes through onStateChange, off the main thread
    public boolean openPrinterByAddress(final IDzPrinter.PrinterAddress address) {
        if (address == null)
            return false;
        new Thread(() -> open(address), "LPAPI-open").start();
        return true;
    }

    public boolean openPrinterByAddressSync(IDzPrinter.PrinterAddress address) {
        return address != null && open(address);
    }

    // The printer is there when a paired device has its MAC address
    private synchronized boolean open(IDzPrinter.PrinterAddress address) {
        printer = null;
        device = null;
        setState(address, IDzPrinter.PrinterState.Connecting);
        try {
            Thread.sleep(CONNECT_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && address.macAddress != null) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (address.macAddress.equalsIgnoreCase(d.getAddress())) {
                    device = d;
                    printer = address;
                    setState(address, IDzPrinter.PrinterState.Connected);
                    return true;
                }
            }
        }
        setState(address, IDzPrinter.PrinterState.Disconnected);
        return false;
    }

    public boolean isPrinterOpened() {
        return printer != null;
    }

    public synchronized void quit() {
        IDzPrinter.PrinterAddress address = printer;
        printer = null;
        device = null;
        page = null;
        if (address != null)
            setState(address, IDzPrinter.PrinterState.Disconnected);
    }

    public IDzPrinter.PrinterInfo getPrinterInfo() {
        BluetoothDevice d = device;
        if (d == null)
            return null;
        IDzPrinter.PrinterInfo info = new IDzPrinter.PrinterInfo();
        info.deviceName = nameOf(d);
        info.deviceVersion = VERSION;
        info.deviceDPI = DPI;
        info.deviceWidth = PAPER_WIDTH_MM;
        return info;
    }

    // Sizes in mm; orientation is the page's rotation in degrees
    public synchronized boolean startJob(double width, double height, int orientation) {
        int w = toDots(width);
        int h = toDots(height);
        page = (w > 0 && h > 0) ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
        this.orientation = orientation;
        alignment = 0;
        return startPage();
    }

    // A job holds one page; a new page starts blank
    public synchronized boolean startPage() {
        if (page == null)
            return false;
        page.eraseColor(Color.WHITE);
        return true;
    }

    // 0 left, 1 centre, 2 right: the point of the next items that x gives
    public synchronized void setItemHorizontalAlignment(int alignment) {
        this.alignment = alignment;
    }

    // Position and size in mm; the bitmap is scaled to fill that box
    public synchronized boolean drawBitmap(Bitmap bitmap, double x, double y, double width, double height) {
        if (page == null || bitmap == null)
            return false;
        float w = toDots(width);
        float left = toDots(x) - w * alignment / 2f;
        float top = toDots(y);
        new Canvas(page).drawBitmap(bitmap, null, new RectF(left, top, left + w, top + toDots(height)), new Paint(Paint.FILTER_BITMAP_FLAG));
        return true;
    }

    // Offsets and margin are in 0.1 mm and move the page to the right
    public synchronized boolean commitJobWithParam(Bundle param) {
        final IDzPrinter.PrinterAddress address = printer;
        final Bitmap job = page;
        page = null;
        if (address == null || job == null)
            return false;
        final int shift = param == null ? 0 : toDots((param.getInt("HORIZONTAL_OFFSET_01MM") + param.getInt("LEFT_MARGIN_01MM")) / 10.0);
        final int rotation = orientation;
        handler.post(() -> print(address, job, shift, rotation));
        return true;
    }

    private void print(IDzPrinter.PrinterAddress address, Bitmap job, int shift, int rotation) {
        try {
            Bitmap out = job;
            if (shift != 0) {
                out = Bitmap.createBitmap(job.getWidth(), job.getHeight(), Bitmap.Config.ARGB_8888);
                out.eraseColor(Color.WHITE);
                new Canvas(out).drawBitmap(job, shift, 0, null);
            }
            if (rotation % 360 != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                out = Bitmap.createBitmap(out, 0, 0, out.getWidth(), out.getHeight(), matrix, true);
            }
            Context ctx = AppGlobals.getContext();
            if (ctx == null)
                throw new IOException("no application context");
            File file = File.createTempFile("print_", ".png", ctx.getFilesDir());
            try (OutputStream os = new FileOutputStream(file)) {
                if (!out.compress(Bitmap.CompressFormat.PNG, 100, os))
                    throw new IOException("page not written");
            }
            callback.onPrintProgress(address, job, IDzPrinter.PrintProgress.Success, file.getAbsolutePath());
        } catch (Exception e) {
            callback.onPrintProgress(address, job, IDzPrinter.PrintProgress.Failed, e.toString());
        }
    }

    private void setState(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState newState) {
        state = newState;
        callback.onStateChange(address, newState);
    }

    private static String nameOf(BluetoothDevice d) {
        String name = d.getName();
        return name != null ? name : d.getAddress();
    }

    private static int toDots(double mm) {
        return (int) Math.round(mm * DPI / 25.4);
    }
}
