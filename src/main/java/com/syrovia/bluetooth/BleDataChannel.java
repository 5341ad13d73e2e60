/*
 * Runs a Bluetooth LE data channel to a printer as a state machine driven by integer messages.
 * connect() posts a connect task, and the machine then steps through connecting, service
 * discovery, picking a write characteristic and its notifying peers, enabling notifications
 * through descriptor writes, and MTU negotiation before it reaches the connected states. While
 * connected, write() hands one buffer (plus at most one queued buffer) to
 * handleCharacteristicWrites, which sends it in chunkSize pieces with a pacing wait between
 * chunks; incoming notifications go to a DataReceiver. GATT callbacks only post events, and those
 * from a BluetoothGatt other than the current one are dropped. The fields device, gatt and
 * dataReceiver are read and changed under the object's monitor.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syrovia.common.AppGlobals;
import com.syrovia.common.ByteArrays;
import com.syrovia.common.ByteFormat;
import com.syrovia.common.DataNotifier;
import com.syrovia.common.Logger;
import com.syrovia.common.StateMachine;
import com.syrovia.common.StringUtils;
import com.syrovia.data.DataChannel;
import com.syrovia.data.DataProcessor;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.IDzPrinter2;
import com.syrovia.view.MainHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the DataChannel, its Writer and its FlowControl at once. Writes and flow-control
 * requests are refused unless a data receiver exists, which is only between entering and leaving
 * the state handled by handleConnected.
 */
public abstract class BleDataChannel extends StateMachine
    implements DataChannel,
    DataChannel.Writer,
    DataChannel.FlowControl
{
    public static final Logger LOG;
    // Client characteristic configuration descriptor
    private static UUID CLIENT_CONFIG_UUID;
    /**
     * MTU sizes that handleMtuRequest asks for, largest first; stepIndex indexes into this array.
     */
    private static int MTU_CANDIDATES[];
    protected final Context context;
    protected BluetoothDevice device;
    protected BluetoothGatt gatt;
    /**
     * Bytes sent per characteristic write. It also scales the pacing timeout in state 538968576:
     * 20 gives 20 * 3 + 2000 = 2060 ms.
     */
    protected int chunkSize;
    /**
     * Chosen by setupNotifications and cleared by disconnect(); every outgoing chunk goes through
     * it.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Built by setupNotifications and read on entry to the descriptor-writing state to collect the
     * descriptors it writes.
     */
    private List<BluetoothGattCharacteristic> notifyCharacteristics;
    /**
     * Queue of descriptors still to be written; head items are removed one per step and the list
     * is dropped on exit.
     */
    private List<BluetoothGattDescriptor> pendingDescriptors;
    /**
     * Created on entry to the connected state and nulled on exit. Its presence is the gate checked
     * by write() and setFlowControl().
     */
    private DataProcessor dataReceiver;
    /**
     * Non-null while a write is in progress. The caller's array is stored as is, so it should stay
     * unchanged until the write finishes.
     */
    private byte writeBuffer[];
    /**
     * Cursor into writeBuffer: next byte to send and bytes left, both advanced after each accepted
     * chunk.
     */
    private int writeOffset;
    private int writeRemaining;
    /**
     * Single slot for one write queued behind the active one. handleCharacteristicWrites moves it
     * into writeBuffer once the active buffer is used up.
     */
    private byte pendingBuffer[];
    private int pendingOffset;
    private int pendingLength;

    public BleDataChannel(Context context)
    {
        super("DzPrinter.DataChannelBLE");
        chunkSize = 20;
        // A null context falls back to the application context, so the final field is never left
        // null by this path.
        if(context == null)
            context = AppGlobals.getContext();
        this.context = context;
        // The machine starts in state 0x1000000, whose entry step calls disconnect().
        setState(0x1000000);
    }

    public final boolean connect(String deviceAddress)
    {
        if(TextUtils.isEmpty(deviceAddress))
            return false;
        if(!AppGlobals.isBluetoothEnabled())
            return false;
        // prepare() runs, then any earlier GATT is closed, so a new connection never shares fields
        // with the old one.
        prepare();
        disconnect();
        try
        {
            // getRemoteDevice throws IllegalArgumentException for a malformed address; the catch
            // below turns that into a false return.
            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            if(bluetoothDevice == null)
                return false;
            // The state is set before the task is posted, so handleConnecting's 10 s timeout is
            // already running when the connect task runs on the main handler.
            setState(0x10100000);
            ConnectTask connectTask = new ConnectTask(this, bluetoothDevice);
            MainHandler.get().post(connectTask);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public final void disconnect()
    {
        // The gatt is read once so the close task gets that exact instance even if the field
        // changes afterwards.
        BluetoothGatt bluetoothGatt = gatt;
        if(bluetoothGatt != null)
        {
            // Clearing gatt under the lock makes isCurrentGatt false for the old instance, so its
            // late callbacks are dropped by GattCallback.
            synchronized(this)
            {
                device = null;
                gatt = null;
                writeCharacteristic = null;
                notifyCharacteristics = null;
            }
            // Closing is posted to the main handler instead of being done inline.
            GattCloseTask gattCloseTask = new GattCloseTask(this, bluetoothGatt);
            MainHandler.get().post(gattCloseTask);
        }
    }

    /**
     * Reads dataReceiver under the same lock that handleConnected uses to set and clear it.
     */
    private boolean hasDataReceiver()
    {
        boolean hasDataReceiver;
        synchronized(this)
        {
            hasDataReceiver = dataReceiver != null;
        }
        return hasDataReceiver;
    }

    @Override
    public final String getDeviceAddress()
    {
        String deviceAddress;
        synchronized(this)
        {
            deviceAddress = BluetoothUtils.getAddress(device);
        }
        return deviceAddress;
    }

    @Override
    public final boolean isBatchWriteSupported(IDzPrinter2.PrinterParam printerParam)
    {
        // True only when bit 0 of attributeFlags is set.
        return (printerParam.attributeFlags & 0x1) != 0;
    }

    @Override
    public final void setDataListener(DataNotifier.Listener dataListener)
    {
        dataReceiver.setListener(dataListener);
    }

    @Override
    public final boolean write(byte buff[], int offset, int count)
    {
        // Rejects null, zero or negative counts and slices running past the array. The buffer is
        // kept by reference, not copied.
        if(buff == null || count <= 0)
            return false;
        // The slice from offset may not run past the end of the array.
        if(offset + count > buff.length)
            return false;
        if(!hasDataReceiver())
            return false;
        // Only one buffer may wait. A third call made while both slots are full returns false, and
        // the caller must retry after the write finishes.
        if(writeBuffer != null)
        {
            // A write is in progress: queue at most one more buffer
            if(pendingBuffer != null)
                return false;
            pendingBuffer = buff;
            pendingOffset = offset;
            pendingLength = count;
            if(LOG.isInfoEnabled())
            {
                LOG.info(new StringBuilder().append("DataChannelBLE.write(").append(count).append(") is pending successfully").toString());
            }
            return true;
        }
        // The cursor is set before message 513 is sent, because the sending states read
        // writeBuffer, writeOffset and writeRemaining as soon as they are entered.
        writeBuffer = buff;
        writeOffset = offset;
        writeRemaining = count;
        // In handleMessage only state 537919488 acts on message 513, moving to the chunk-sending
        // state. A zero result means the machine was elsewhere, so the buffer is released and the
        // call fails.
        int ret = sendMessage(513, 0, null);
        if(ret == 0)
        {
            writeBuffer = null;
            return false;
        }
        else
        {
            if(LOG.isInfoEnabled())
            {
                LOG.info(new StringBuilder().append("DataChannelBLE.write(").append(count).append(") is submitted successfully").toString());
            }
            return true;
        }
    }

    @Override
    public final boolean setFlowControl(boolean on)
    {
        if(!hasDataReceiver())
            return false;
        int ret;
        // Message 514 with arg 1 starts RSSI polling from state 537919488. With arg 0 it leaves
        // the polling state through handleRssiRead and is only acknowledged in 537919488.
        if(on)
            ret = sendMessage(514, 1, null);
        else
            ret = sendMessage(514, 0, null);
        return ret != 0;
    }

    /**
     * Returns null for services it skips and for services with no characteristics, otherwise the
     * service's own characteristic list.
     */
    private static List<BluetoothGattCharacteristic> getUsableCharacteristics(BluetoothGattService service)
    {
        String uuid = StringUtils.toUpper(service.getUuid().toString());
        // UUIDs built on the Bluetooth base UUID are skipped; the check is done on the upper-cased
        // string form.
        if(uuid.startsWith("0000"))
        {
            if(uuid.endsWith("-0000-1000-8000-00805F9B34FB"))
                return null;
        }
        // Any service whose UUID text has FFC0 in the slice from 4 to 8 is also skipped, whatever
        // its suffix.
        if("FFC0".equals(StringUtils.substring(uuid, 4, 8)))
            return null;
        // Only UUID strings of four characters or fewer reach these range checks. The comparisons
        // are lexical, between 1800 and 2AFF.
        if(uuid.length() <= 4)
        {
            if(uuid.compareTo("1800") >= 0 && uuid.compareTo("2AFF") <= 0)
                return null;
            if("FFC0".equals(uuid))
                return null;
        }
        // A service that passes the filters but has no characteristics is treated the same as a
        // filtered one.
        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        if(characteristics == null || characteristics.size() <= 0)
            return null;
        return characteristics;
    }

    /**
     * Makes three passes over the services: it picks writeCharacteristic, enables local
     * notification on one characteristic, and then collects every notifying characteristic into
     * notifyCharacteristics. With includeAll false the services are filtered by
     * getUsableCharacteristics, and with true every characteristic is considered. It returns false
     * when no write characteristic is found or no notifying characteristic is collected.
     */
    private boolean setupNotifications(List<BluetoothGattService> services, boolean includeAll)
    {
        if(services == null || services.size() <= 0)
            return false;
        if(gatt == null)
            return false;
        // First try a characteristic that supports both notify and write-without-response
        Iterator<BluetoothGattService> iterator = services.iterator();
        // The inner break only leaves the characteristic loop, so each outer iteration checks
        // writeCharacteristic first to stop scanning further services.
        while(iterator.hasNext())
        {
            if(writeCharacteristic != null)
                break;
            BluetoothGattService service = iterator.next();
            List<BluetoothGattCharacteristic> chars = null;
            if(includeAll)
                chars = service.getCharacteristics();
            else
                chars = BleDataChannel.getUsableCharacteristics(service);
            if(chars != null)
            {
                Iterator<BluetoothGattCharacteristic> charIterator = chars.iterator();
                while(charIterator.hasNext())
                {
                    BluetoothGattCharacteristic characteristic = charIterator.next();
                    if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                    {
                        if((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0)
                        {
                            try
                            {
                                // A characteristic is chosen only if the stack accepts enabling
                                // its notifications; a false or throwing call moves on to the next
                                // candidate.
                                if(gatt.setCharacteristicNotification(characteristic, true))
                                {
                                    writeCharacteristic = characteristic;
                                    break;
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Otherwise pair a write characteristic with a separate notify characteristic of the same service
        iterator = services.iterator();
        while(iterator.hasNext())
        {
            if(writeCharacteristic != null)
                break;
            BluetoothGattService service = iterator.next();
            List<BluetoothGattCharacteristic> chars = null;
            if(includeAll)
                chars = service.getCharacteristics();
            else
                chars = BleDataChannel.getUsableCharacteristics(service);
            if(chars != null)
            {
                // Within one service, the first write-without-response characteristic is taken,
                // whether or not a notify partner is later enabled.
                BluetoothGattCharacteristic writeCandidate = null;
                Iterator<BluetoothGattCharacteristic> charIterator = chars.iterator();
                while(charIterator.hasNext())
                {
                    BluetoothGattCharacteristic candidate = charIterator.next();
                    if((candidate.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0)
                    {
                        writeCandidate = candidate;
                        break;
                    }
                }
                if(writeCandidate != null)
                {
                    // The notify partner is the first notifying characteristic in the same service
                    // whose local notification enabling succeeds. The partner may be the write
                    // candidate itself.
                    charIterator = chars.iterator();
                    while(charIterator.hasNext())
                    {
                        BluetoothGattCharacteristic notifyCandidate = charIterator.next();
                        if((notifyCandidate.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                        {
                            try
                            {
                                if(gatt.setCharacteristicNotification(notifyCandidate, true))
                                {
                                    writeCharacteristic = writeCandidate;
                                    break;
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        if(writeCharacteristic == null)
            return false;
        // The write characteristic goes first when it can notify, so its descriptors are written
        // before any other's.
        notifyCharacteristics = new ArrayList<>();
        if((writeCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
            notifyCharacteristics.add(writeCharacteristic);
        // The third pass uses the same filter as the search, so notifyCharacteristics holds every
        // notifying characteristic in the considered services, not only the one enabled above.
        iterator = services.iterator();
        while(iterator.hasNext())
        {
            BluetoothGattService service = iterator.next();
            List<BluetoothGattCharacteristic> chars = null;
            if(includeAll)
                chars = service.getCharacteristics();
            else
                chars = BleDataChannel.getUsableCharacteristics(service);
            if(chars != null)
            {
                Iterator<BluetoothGattCharacteristic> charIterator = chars.iterator();
                while(charIterator.hasNext())
                {
                    BluetoothGattCharacteristic characteristic = charIterator.next();
                    if(characteristic != writeCharacteristic && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                        notifyCharacteristics.add(characteristic);
                }
            }
        }
        return !notifyCharacteristics.isEmpty();
    }

    /**
     * Dispatches on the current state to the handler for that state. Each branch returns 1 for
     * messages it acts on and 0 otherwise.
     */
    @Override
    public final int handleMessage(int state, int msg, int arg, Object obj)
    {
        switch(state)
        {
        case 536870912:
            return handleConnected(msg, obj);
        case 537919488:
            // Idle connected state: message 513 starts sending the buffer that write() prepared,
            // and 514 with a nonzero arg starts RSSI polling.
            switch(msg)
            {
            case 513:
                setState(538968320);
                return 1;
            case 514:
                if(arg != 0)
                    setState(537920512);
                return 1;
            default:
                break;
            }
            return 0;
        case 537920512:
            return handleRssiRead(msg, arg, obj);
        case 538968064:
            switch(msg)
            {
            case MSG_ENTER:
                {
                    if(LOG.isDebugEnabled())
                    {
                        // When at least two bytes remain, the byte after the first is logged as
                        // the command.
                        LOG.debug(new StringBuilder().append("mBluetoothGatt.writeCharacteristic() start ").append(writeRemaining).append((writeRemaining >= 2) ? ", command " + ByteFormat.format(writeBuffer[writeOffset + 1]) : "").toString());
                    }
                    // The watchdog scales with the payload: 1000 bytes remaining gives 1000 * 3 +
                    // 3000 = 6000 ms before the write is failed.
                    startWatchdog(writeRemaining * 3 + 3000);
                    break;
                }
            case MSG_EXIT:
                {
                    if(LOG.isDebugEnabled())
                    {
                        LOG.debug(new StringBuilder().append("mBluetoothGatt.writeCharacteristic() finished.").toString());
                    }
                    // Leaving this state drops both the active and the queued buffer, so nothing
                    // carries over into a later write.
                    pendingBuffer = null;
                    writeBuffer = null;
                    stopWatchdog();
                    break;
                }
            case MSG_WATCHDOG:
                finishWrite(false);
                return 1;
            case 257:
                // A disconnect-type event with a nonzero arg while a write is active aborts that
                // write.
                if(writeBuffer != null && arg != 0)
                    finishWrite(false);
                return 1;
            default:
                break;
            }
            return 0;
        case 538968320:
            return handleCharacteristicWrites(msg);
        case 538968576:
            switch(msg)
            {
            case MSG_ENTER:
                // Upper bound on waiting between chunks; when it fires, handleCharacteristicWrites
                // sends the next chunk anyway.
                startTimeout(chunkSize * 3 + 2000);
                break;
            case MSG_EXIT:
                stopTimeout();
                break;
            case MSG_TIMEOUT:
                setState(538968320);
                return 1;
            case 257:
                // Message 257 with arg 0 during an active write cuts the wait short: 4 ms when
                // chunkSize is 20 or less, else 15 ms, before the next chunk.
                if(writeBuffer != null && arg == 0)
                {
                    long delay = (chunkSize <= 20) ? 4 : 15;
                    startTimeout(delay);
                }
                break;
            default:
                break;
            }
            return 0;
        case 0x10100000:
            return handleConnecting(msg, arg);
        case 0x10200000:
            return handleServiceDiscovery(msg, arg);
        case 0x10300000:
            return handleDescriptorWrites(msg);
        case 0x10400000:
            return handleMtuRequest(msg, arg);
        case 0x1000000:
            // Entering this state closes the GATT. Timeouts and failures in the connection steps
            // return here.
            if(msg == MSG_ENTER)
                disconnect();
            return 0;
        case 0x10000000:
            switch(msg)
            {
            // The 10 s watchdog returns the machine to state 0x1000000 if it stays here that long.
            case MSG_ENTER:
                setPrinterState(IDzPrinter.PrinterState.Connecting);
                startWatchdog(10000L);
                break;
            case MSG_WATCHDOG:
                setState(0x1000000);
                return 1;
            case MSG_EXIT:
                stopWatchdog();
            default:
                break;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Waits up to 10 s for message 1, whose arg is compared with a BluetoothProfile connection
     * state. Only STATE_CONNECTED followed by an accepted discoverServices() call moves on to
     * service discovery.
     */
    private int handleConnecting(int msg, int arg)
    {
        switch(msg)
        {
        case MSG_TIMEOUT:
            setState(0x1000000);
            return 1;
        case MSG_ENTER:
            startTimeout(10000L);
            break;
        case MSG_EXIT:
            stopTimeout();
            break;
        case 1:
            // Any other state change during connecting falls back to idle.
            if(arg == BluetoothProfile.STATE_CONNECTED)
            {
                try
                {
                    // Failure is ignored because it only affects throughput.
                    gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Discovery results arrive later as message 2; the state is set only when the
                    // request was accepted.
                    if(gatt.discoverServices())
                    {
                        setState(0x10200000);
                        return 1;
                    }
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                }
            }
            setState(0x1000000);
            return 1;
        default:
            break;
        }
        return 0;
    }

    /**
     * Message 2 carries the discovery status in arg; only status 0 leads to characteristic
     * selection. The 10 s timeout and any failure fall back to state 0x1000000.
     */
    private int handleServiceDiscovery(int msg, int arg)
    {
        switch(msg)
        {
        case MSG_TIMEOUT:
            setState(0x1000000);
            return 1;
        case MSG_ENTER:
            setPrinterState(IDzPrinter.PrinterState.Connected2);
            startTimeout(10000L);
            break;
        case MSG_EXIT:
            stopTimeout();
            break;
        case 2:
            try
            {
                if(arg == 0)
                {
                    List<BluetoothGattService> services = gatt.getServices();
                    // The filtered search runs first; the search over all characteristics is tried
                    // only when the filtered one finds nothing.
                    if(setupNotifications(services, false) || setupNotifications(services, true))
                    {
                        setState(0x10300000);
                        return 1;
                    }
                }
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
            setState(0x1000000);
            return 1;
        default:
            break;
        }
        return 0;
    }

    private int handleDescriptorWrites(int msg)
    {
        switch(msg)
        {
        case MSG_TIMEOUT:
            setState(0x1000000);
            return 1;
        case MSG_ENTER:
            {
                // Client configuration descriptors are written before all other descriptors
                List<BluetoothGattDescriptor> descriptors = new ArrayList<>();
                pendingDescriptors = new ArrayList<>();
                Iterator<BluetoothGattCharacteristic> iterator = notifyCharacteristics.iterator();
                while(iterator.hasNext())
                {
                    BluetoothGattCharacteristic characteristic = iterator.next();
                    List<BluetoothGattDescriptor> originalDescriptors = characteristic.getDescriptors();
                    BluetoothGattDescriptor configDescriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                    if(configDescriptor != null)
                    {
                        pendingDescriptors.add(configDescriptor);
                        descriptors.addAll(originalDescriptors);
                        descriptors.remove(configDescriptor);
                    }
                    else
                        descriptors.addAll(originalDescriptors);
                }
                // Example: characteristic A has CCCD a1 and descriptor a2, and characteristic B
                // has CCCD b1. The queue becomes a1, b1, a2.
                pendingDescriptors.addAll(descriptors);
                startTimeout(3000L);
                // The first descriptor is written 10 ms later through MSG_DELAY, while the 3 s
                // timeout guards the whole step.
                startDelay(10L);
                break;
            }
        case MSG_EXIT:
            pendingDescriptors = null;
            stopTimeout();
            stopDelay();
            break;
        case MSG_DELAY:
        case 3:
            // MSG_DELAY and message 3 both advance the queue one descriptor at a time. An empty
            // queue ends the step and moves on to MTU negotiation.
            List<BluetoothGattDescriptor> pendingDesc = pendingDescriptors;
            if(pendingDesc == null || pendingDesc.isEmpty())
            {
                setState(0x10400000);
                return 1;
            }

            BluetoothGattDescriptor descriptor = pendingDescriptors.get(0);
            pendingDescriptors.remove(0);

            try
            {
                // Every queued descriptor is written with the enable-notification value, including
                // descriptors that are not the client configuration descriptor.
                boolean setOk = descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if(setOk && gatt.writeDescriptor(descriptor))
                {
                    // A descriptor write the stack accepts re-arms the 3 s timeout. A further 3 s
                    // without message 3 or MSG_DELAY sends the machine back to state 0x1000000.
                    startTimeout(3000L);
                    return 1;
                }
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }

            // A rejected or throwing write skips that descriptor and tries the next one 10 ms
            // later, without failing the connection.
            startDelay(10L);
            return 1;
        default:
            break;
        }
        return 0;
    }

    /**
     * Every path ends in state 537919744, so MTU negotiation can shrink or skip the MTU but never
     * stops the connection. Message 4 carries the result status in arg.
     */
    private int handleMtuRequest(int msg, int arg)
    {
        switch(msg)
        {
        case MSG_ENTER:
            boolean isLeMobile = StringUtils.isEqual(Build.MANUFACTURER, "LeMobile");
            // When Build.MANUFACTURER equals LeMobile, negotiation starts at index 5 - 2 = 3, so
            // 63 is the first size requested; otherwise it starts at 183.
            stepIndex = (isLeMobile ? (MTU_CANDIDATES.length - 2) : 0);
            startDelay(1L);
            return 0;
        case MSG_EXIT:
            stopTimeout();
            stopDelay();
            return 0;
        case MSG_DELAY:
            try
            {
                // An accepted request waits up to 3 s for message 4. A rejected or throwing
                // request ends negotiation at once.
                boolean requestOk = gatt.requestMtu(MTU_CANDIDATES[stepIndex]);
                if(requestOk)
                {
                    startTimeout(3000L);
                    return 1;
                }
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }

            setState(537919744);
            return 1;
        case MSG_TIMEOUT:
        case 4:
            // On timeout or failure try the next smaller MTU
            if(msg == 4 && arg == 0)
            {
                setState(537919744);
            }
            else
            {
                // Example: 183 times out, so stepIndex becomes 1 and 153 is requested 1 ms later.
                // After 23 also fails, stepIndex reaches 5 and negotiation ends.
                stepIndex++;
                if(stepIndex >= MTU_CANDIDATES.length)
                    setState(537919744);
                else
                    startDelay(1L);
            }
            return 1;
        default:
            break;
        }
        return 0;
    }

    /**
     * The receiver lives exactly as long as this state. Message 258 passes a received byte array
     * to it.
     */
    private int handleConnected(int msg, Object obj)
    {
        switch(msg)
        {
        case MSG_ENTER:
            synchronized(this)
            {
                dataReceiver = new DataReceiver(this);
            }
            setPrinterState(IDzPrinter.PrinterState.Connected);
            return 0;
        case MSG_EXIT:
            synchronized(this)
            {
                dataReceiver = null;
            }
            return 0;
        case 258:
            dataReceiver.receive((byte[])obj);
            return 1;
        }
        return 0;
    }

    /**
     * Polls the remote RSSI: the first read starts 10 ms after entry, and each result schedules
     * the next read 300 ms later. An accepted read schedules nothing itself and relies on message
     * 5 for the next one.
     */
    private int handleRssiRead(int msg, int arg, Object obj)
    {
        switch(msg)
        {
        case MSG_ENTER:
            startTimeout(10L);
            break;
        case MSG_EXIT:
            stopTimeout();
            break;
        case MSG_TIMEOUT:
            try
            {
                boolean requestOk = gatt.readRemoteRssi();
                if(requestOk)
                {
                    return 1;
                }
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }

            // A rejected or throwing read request is retried after 3000 ms instead of the normal
            // 300 ms cadence.
            startTimeout(3000L);
            return 1;
        case 5:
            if(arg == 0 && (obj instanceof Integer))
            {
                int rssi = (Integer) obj;
                // Only negative readings with status 0 are passed to updateRssi; zero or positive
                // values are ignored but polling continues.
                if(rssi < 0)
                    updateRssi(rssi);
            }
            startTimeout(300L);
            return 1;
        case 514:
            // Flow control off (arg 0) leaves polling for state 537919744; arg 1 is already the
            // current mode and changes nothing.
            if(arg == 0)
            {
                setState(537919744);
            }
            break;
        default:
            break;
        }
        return 0;
    }

    /**
     * Sends the active buffer chunk by chunk. Each MSG_TIMEOUT either finishes, promotes the
     * queued buffer, or writes one chunk and moves to the pacing state 538968576, whose timeout
     * returns here.
     */
    private int handleCharacteristicWrites(int msg)
    {
        switch(msg)
        {
        case MSG_ENTER:
            // A zero timeout makes the first chunk go out right after entry, through the
            // MSG_TIMEOUT branch.
            startTimeout(0L);
            break;
        case MSG_EXIT:
            stopTimeout();
            break;
        case MSG_TIMEOUT:
            // Both slots empty means everything was sent, so the write is reported as successful.
            if(writeRemaining <= 0 && pendingBuffer == null)
            {
                finishWrite(true);
                return 1;
            }

            try
            {
                // The active buffer is used up but one is queued: the queued one becomes active
                // and its first chunk goes out 1 ms later.
                if(writeRemaining <= 0)
                {
                    writeBuffer = pendingBuffer;
                    writeOffset = pendingOffset;
                    writeRemaining = pendingLength;
                    pendingBuffer = null;

                    if(LOG.isInfoEnabled())
                    {
                        LOG.info(new StringBuilder().append("DataChannelBLE.write(").append(writeRemaining).append(") for pending data").toString());
                    }

                    startTimeout(1L);
                    return 1;
                }

                // Example with chunkSize 20 and 50 bytes: chunks of 20, 20 and 10 bytes, after
                // which writeRemaining is 0 and the next timeout finishes the write.
                int count = (((chunkSize) < (writeRemaining)) ? (chunkSize) : writeRemaining);
                byte data[] = writeBuffer;
                int offset = writeOffset;
                int end = offset + count;

                byte[] bytesToWrite = null;
                // The chunk is copied into its own array. If offset or end are out of range,
                // bytesToWrite stays null.
                if(data != null && offset >= 0 && end >= 0 && offset < end && offset < data.length)
                {
                    if(end > data.length)
                        end = data.length;
                    bytesToWrite = new byte[end - offset];
                    ByteArrays.copy(bytesToWrite, 0, data, offset, end);
                }

                if(LOG.isDebugEnabled())
                {
                    LOG.debug(new StringBuilder().append("mBluetoothGatt.writeCharacteristic() count = ").append(count).toString());
                }

                // Write without response is set on every chunk, so pacing relies on the 538968576
                // state and message 257, not on write acknowledgements.
                writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                if(writeCharacteristic.setValue(bytesToWrite) && gatt.writeCharacteristic(writeCharacteristic))
                {
                    // The cursor advances only after the stack accepts the chunk; a rejected chunk
                    // fails the whole write below.
                    writeOffset += count;
                    writeRemaining -= count;
                    setState(538968576);
                    return 1;
                }
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }

            // Any rejected or throwing chunk write ends the write as failed and returns to state
            // 537919744.
            finishWrite(false);
            return 1;
        }
        return 0;
    }

    /**
     * Compares by identity under the lock, so callbacks for a GATT replaced or cleared by
     * disconnect() report false.
     */
    protected final boolean isCurrentGatt(BluetoothGatt query)
    {
        boolean current = false;
        synchronized(this)
        {
            current = query == gatt;
        }
        return current;
    }

    /**
     * Reports the result through notifyWriteFinished and then moves to state 537919744, where a
     * new write can start.
     */
    private void finishWrite(boolean successful)
    {
        writeBuffer = null;
        if(successful)
            LOG.info("DataChannelBLE.writeFinished() success.");
        else
            LOG.error("DataChannelBLE.writeFinished() failed.");
        notifyWriteFinished(successful);
        setState(537919744);
    }

    static
    {
        LOG = Logger.create("Printer.DataChannelBLE");
        CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
        // Sizes are listed in descending order, and handleMtuRequest walks them from the starting
        // index toward the smallest.
        MTU_CANDIDATES = (new int[] { 183, 153, 123, 63, 23 });
    }

    /**
     * Each callback first drops events from any GATT other than the current one, then posts an
     * event object so the state machine, not the callback, acts on it.
     */
    public final class GattCallback extends BluetoothGattCallback
    {
        protected GattCallback()
        {
        }

        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            super.onConnectionStateChange(gatt, status, newState);
            if(!isCurrentGatt(gatt))
                return;
            if(LOG.isDebugEnabled())
            {
                LOG.debug(new StringBuilder().append("MyBluetoothGattCallback.onConnectionStateChange(").append(gatt.getDevice()).append(", ").append(status).append(", ").append(newState).append(")").toString());
            }
            postEvent(new ConnectionStateEvent(this, gatt, status, newState));
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            super.onServicesDiscovered(gatt, status);
            if(!isCurrentGatt(gatt))
                return;
            if(LOG.isDebugEnabled())
            {
                LOG.debug(new StringBuilder().append("MyBluetoothGattCallback.onServicesDiscovered(").append(gatt.getDevice()).append(", ").append(status).append(")").toString());
            }
            postEvent(new ServicesDiscoveredEvent(this, gatt, status));
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
        {
            super.onDescriptorWrite(gatt, descriptor, status);
            if(!isCurrentGatt(gatt))
                return;
            if(LOG.isDebugEnabled())
            {
                LOG.debug(new StringBuilder().append("MyBluetoothGattCallback.onDescriptorWrite(").append(gatt.getDevice()).append(", ").append(status).append(")").toString());
            }
            postEvent(new DescriptorWriteEvent(this, gatt, status));
        }

        @Override
        public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
        {
            super.onReadRemoteRssi(gatt, rssi, status);
            if(!isCurrentGatt(gatt))
                return;
            if(LOG.isDebugEnabled())
            {
                LOG.debug(new StringBuilder().append("MyBluetoothGattCallback.onReadRemoteRssi(").append(gatt.getDevice()).append(", ").append(rssi).append(", ").append(status).append(")").toString());
            }
            postEvent(new RssiEvent(this, gatt, status, rssi));
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if(!isCurrentGatt(gatt))
                return;
            if(LOG.isVerboseEnabled())
            {
                LOG.verbose(new StringBuilder().append("MyBluetoothGattCallback.onCharacteristicWrite(").append(gatt.getDevice()).append(", ").append(status).append(")").toString());
            }
            postEvent(new CharacteristicWriteEvent(this, gatt, status));
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            super.onCharacteristicChanged(gatt, characteristic);
            if(!isCurrentGatt(gatt))
                return;
            // The value is read inside the callback and empty notifications are discarded before
            // any event is posted.
            byte data[] = characteristic.getValue();
            if(data == null || data.length <= 0)
                return;
            if(LOG.isVerboseEnabled())
            {
                LOG.verbose(new StringBuilder().append("MyBluetoothGattCallback.onCharacteristicChanged(").append(gatt.getDevice()).append(", ").append(data.length).append(")").toString());
            }
            postEvent(new CharacteristicChangedEvent(this, gatt, data));
        }
    }
}
