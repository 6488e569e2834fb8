package com.ixvetix.core.platform.network.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.LocalMQTTMessageUtils;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.NetworkScenarios;
import com.ixvetix.core.NetworkStatistics;
import com.ixvetix.core.NetworkStatisticsResult;
import com.ixvetix.core.NetworkStatisticsToken;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 *
 * LocalSecureSocketClient provides a socket interface to send & receive data
 * using SSL-secured (or, optionally, plain) sockets.
 */
public class LocalSecureSocketClient extends ConnectivityManager.NetworkCallback implements HandshakeCompletedListener {
    // Host port for SSL connections.
    private final static int SOCKET_SSL_PORT = 8883;

    // Host port for non-SSL connection.
    private final static int SOCKET_NOSSL_PORT = 1883;

    // How long to way for the handshake to be completed before timeout.
    private final static int HANDSHAKE_TIMEOUT_MS = 6000;

    // How long to wait for connection threads to cleanup/close before timeout.
    private final static int SOCKET_CLOSE_TIMEOUT_SECONDS = 6;

    // How long to wait for the socket reader thread to close
    private final static int SOCKET_READER_CLOSE_TIMEOUT_SECONDS = 1;

    // Maximum number of bytes allowed in encoded (multibyte) length
    private static final int MAX_BYTE_LENGTH = LocalMQTTMessageUtils.getMaximumEncodingLengthInBytes();

    // Data reader thread name.
    private static final String DATA_READER_THREAD_NAME = "Data Reader Thread";
    
    // name of the class for logging purposes
    private String mLogTag = "LocalSocketClient";

    // Thread that waits for data to come in on the socket and sends messages to the subscribers.
    private Thread mDataReaderThread = null;

    /**
     * Requests to write data are queued up on a thread-safe queue. This single thread writer
     * handles writing data to the socket from the queue thus avoiding cross thread
     * synchronization issues.
     */
    private ExecutorService mDataWriterService = null;

    // Protected access to the SSLSocket.
    private volatile SSLSocket mSslSocket = null;

    // Protected access to the Socket for nonSSL connections..
    private volatile Socket mSocket = null;

    // SSL socket factory.
    private SSLSocketFactory socketFactory = null;
    
    // Are we currently disconnecting due to application request or internal error.
    private volatile boolean mDisconnecting = false;
    
    // Are we completely disconnected?
    private volatile boolean mDisconnected = true;
    
    // Lock object for synchronizing data write/read operations.
    private final Object mLock = this;

    private ILogger mLog;

    // Type and id of the connected asset
    private final String mAssetType;
    private final String mRobotBlid;

    // A cached wifi network
    private Network wifiNetwork;

    // Hostname/port repository
    private final NetworkAddress mNetworkAddress;

    // Callback interface that will deliver messages
    private final SocketClientCallback mCallback;

    // Threads & Latches to help us streamline the connection shutdown process.
    private final ExecutorService mDisconnectThread = Executors.newFixedThreadPool(1);
    /**
     * Replaced on every connect and awaited by shutdown.
     */
    private CountDownLatch mSocketShutdownLock;

    // Whether to use SSL for the connection.
    private boolean mSSLUse = true;

    // SocketChannel used to detect if the socket has closed normally (with a FIN ACK packet)
    private SocketChannel mChannel = null;
    
    private final AssetCertificateVerifier mAssetCertificateVerifier;

    /**
     * A callback interface that is called by this socket client.
     */
    public interface SocketClientCallback {
        void onConnectionSuccess();
        
        /**
         * onError receives 1 for a failed certificate check, 15 for a refused or unreachable
         * connection, and 0 for other failures.
         */
        void onConnectionFailure(int error);

        void onConnectionDisconnect();

        void onDataReceived(byte[] data);

        void onError(int error);
    }

    public LocalSecureSocketClient(
            KeyStore keyStore,
            String assetType,
            String robotBlid,
            NetworkAddress networkAddress,
            SocketClientCallback callback,
            boolean useSSL) {
        // Locale.US keeps lower-casing independent of the device locale.
        mAssetType = assetType.toLowerCase(Locale.US);
        mRobotBlid = robotBlid;
        mNetworkAddress = networkAddress;
        mCallback = callback;
        mAssetCertificateVerifier = new AssetCertificateVerifier(robotBlid);
        mSSLUse = useSSL;

        // Create SSLSocketFactory
        socketFactory = NetworkSessionUtils.getSocketFactory(keyStore);

        mLog = Log.getAssetLogger(robotBlid);
        String buf = this.toString();
        // Object.toString gives "ClassName@hexhash"; keeping the part from '@' on yields a tag
        // such as "LSSClient[@1a2b3c]" that tells instances apart in the log.
        mLogTag = String.format("LSSClient[%s]", buf.substring(buf.indexOf('@')));
    }


    private void closeSocket(Socket socket) {
        if (socket != null && !socket.isClosed()) {
            try {
                mLog.d(mLogTag, "Closing socket.");
                socket.close();
            } catch (IOException e) {
                mLog.e(mLogTag, "Socket close failed", e);
            }
        }

        if (mChannel != null) {
            try {
                mChannel.close();
            } catch (IOException e) {
                mLog.e(mLogTag, "Channel close failed", e);
            } finally {
                // Cleared even when close fails, so a later connect starts without a channel.
                mChannel = null;
            }
        }
    }

    private static String convertToHex(byte[] bytes) {
        StringBuffer textHex = new StringBuffer(2 * bytes.length);
        for(int i = 0; i < bytes.length; i++) {
            // For a negative byte the shift sign-extends, and convertDigit masks it back to 4
            // bits. For example, 0xA5 gives 10 and 5, which becomes "a5".
            textHex.append(convertDigit((bytes[i] >> 4)));
            textHex.append(convertDigit((bytes[i] & 0x0f)));
        }
        return textHex.toString();
    }

    private static char convertDigit(int value) {
        value &= 0x0f;
        if (value >= 10){
            // Values 10..15 map to 'a'..'f'.
            return ((char) (value - 10 + 'a'));
        } else{
            return ((char) (value + '0'));
        }
    }

    /**
     * Tries to check if the socket was closed by the remote end.
     * Uses the Java NIO SocketChannel to detect the close, relying on the fact that the remote end
     * has sent us a FIN packet.
     *
     * Throws IOException if socket is closed.
     */
    private void detectSocketClosure(InputStream ins) throws IOException {
        try {
            Selector selector = Selector.open();

            // Need to be non-blocking in order to use Selector
            // This can throw IllegalBlockingModeException
            mChannel.configureBlocking(false);

            // Register this channel with the selector, looking for incoming data
            SelectionKey readKey = mChannel.register(selector, SelectionKey.OP_READ);

            // Now call select to see how many channels are ready for I/O.
            if(selector.select() == 1) {
                readKey.cancel();
                // Data may still be available, which is fine.
                // But if nothing is available, the socket has been closed.

                if (ins.available() == 0) {
                    throw new IOException("Socket is closed!!!");
                }
            }
            // Ignore anything else.
        } finally {
            // Need to make sure we get back to blocking mode.
            mChannel.configureBlocking(true);
        }
    }

    private Socket getSocket() {
        // In SSL mode this stays null until the plain socket has connected and been layered, so
        // senders see no socket before then.
        return mSSLUse? mSslSocket : mSocket;
    }

    private synchronized void notifyError(int error) {
        shutdown();
        mCallback.onError(error);
    }

    /**
     * Connect to the robot socket and start a reader thread to pass incoming messages
     * to the callback.
     *
     * Reusable.
     */
    public synchronized void connect(int socketTimeMs) {

        NetworkSessionUtils.dumpNetworkInfo();
        mDisconnecting = false;
        mDisconnected = false;

        /// We need to use the WiFi network for this connection
        if(wifiNetwork == null) {
            // Cached across connects; only onLost clears it.
            wifiNetwork = NetworkSessionUtils.getWifiNetwork();
        }
        mLog.d(mLogTag, "WifiNetwork: " + (wifiNetwork!=null?wifiNetwork.toString():"null"));

        mChannel = null;

        mSocket = new Socket();
        // Shutdown lock for disconnect ops.
        mSocketShutdownLock = new CountDownLatch(1);

        try {
            ConnectivityManager boundManager = (ConnectivityManager) AppUtils.getApp().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (boundManager != null) {
                Network boundNetwork = boundManager.getBoundNetworkForProcess();
                if (boundNetwork != null && wifiNetwork != null && !boundNetwork.equals(wifiNetwork)) {
                    mLog.e(mLogTag, "App process bound to network: '" + boundNetwork.toString() + "', but local connection uses network: '" + wifiNetwork.toString() + "'");
                }
            }

            if (wifiNetwork != null) {
                // Bind socket to wifi network
                wifiNetwork.bindSocket(mSocket);

                mLog.i(mLogTag, "attempting to connect to " + mNetworkAddress.host() + (mSSLUse?" with SSL":" without SSL"));
                //Connect
                if (TextUtils.isEmpty(mNetworkAddress.host())) {
                    throw new IOException("Cannot connect to empty host address");
                }

                NetworkStatistics stats = NetworkManager.defaultManager().networkStatistics();
                {
                    InetSocketAddress hostSocketAddress = new InetSocketAddress(mNetworkAddress.host(), mSSLUse ? SOCKET_SSL_PORT : SOCKET_NOSSL_PORT);
                    // The failure is recorded before rethrowing, so each measurement is ended
                    // exactly once.
                    NetworkStatisticsToken token = stats.beginMeasurement(NetworkScenarios.LocalConnect, socketTimeMs);
                    try {
                        mSocket.connect(hostSocketAddress, socketTimeMs);
                    } catch (Throwable e) {
                        stats.endAssetMeasurement(mRobotBlid, token, NetworkStatisticsResult.Failure, "u");
                        throw e;
                    }
                    stats.endAssetMeasurement(mRobotBlid, token, NetworkStatisticsResult.Success, "u");
                }

                // Turn on keep alive.
                if (mSSLUse) {
                    // The plain socket is connected first on the Wi-Fi network and the TLS socket
                    // is layered over it. Null host and port 0 are passed because the underlying
                    // socket is already connected, and autoClose true ties the two sockets'
                    // lifetimes together.
                    mSslSocket = (SSLSocket) socketFactory.createSocket(mSocket, null, 0, true);
                    mSslSocket.setKeepAlive(true);

                    /**
                     * After handshake is completed successfully, {@link LocalSecureSocketClient#handshakeCompleted}
                     * is called.
                     */
                    mSslSocket.addHandshakeCompletedListener(this);

                    mSslSocket.setSoTimeout(HANDSHAKE_TIMEOUT_MS);

                    /**
                     * Forces handshake to take place now. Subsequent data read/writes will work immediately.
                     */
                    {
                        NetworkStatisticsToken token = stats.beginMeasurement(NetworkScenarios.LocalSSLHandshake, HANDSHAKE_TIMEOUT_MS);
                        try {
                            mSslSocket.startHandshake();
                        } catch (Throwable e) {
                            stats.endAssetMeasurement(mRobotBlid, token, NetworkStatisticsResult.Failure, "u");
                            throw e;
                        }
                        stats.endAssetMeasurement(mRobotBlid, token, NetworkStatisticsResult.Success, "u");
                    }

                    // Back to an infinite timeout, so the reader can block for the next message. A
                    // lingering 6000 ms timeout would raise SocketTimeoutException, an
                    // IOException, in the reader during quiet periods and be reported as an error.
                    mSslSocket.setSoTimeout(0);

                    SSLSession session = mSslSocket.getSession();
                    boolean isCertificateValid = mAssetCertificateVerifier.verify("", session);
                    if (!isCertificateValid) {
                        mLog.e(mLogTag, "certificate validation failed");
                        // On a failed certificate check the connection is torn down and
                        // onConnectionSuccess is never called. notifyError re-enters this object's
                        // monitor, which connect already holds.
                        notifyError(1);
                        return;
                    }
                } else {
                    mSocket.setKeepAlive(true);
                }

                // The writer executor is reused across reconnects unless shutdown has terminated
                // it.
                if (mDataWriterService == null || mDataWriterService.isTerminated()) {
                    mDataWriterService = Executors.newFixedThreadPool(1, new NamedThreadFactory("LocalSSCWriter", false));
                }

                // A reader is started only when none is alive, so there is at most one per client.
                if (mDataReaderThread == null || !mDataReaderThread.isAlive()) {
                    mDataReaderThread = new Thread(new DataReader());
                    mDataReaderThread.setName(NamedThreadFactory.platformThreadName(DATA_READER_THREAD_NAME));
                    mDataReaderThread.start();
                }

                // Only reached after the socket is connected and, in SSL mode, after the handshake
                // and certificate check have passed.
                mCallback.onConnectionSuccess();

            } else {
                mLog.e(mLogTag, "No local Wi-fi network");
                try {
                    // The no-Wi-Fi failure is reported after the same delay a connect timeout
                    // would take. The monitor stays held for that time.
                    Thread.sleep(socketTimeMs);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                notifyError(0);
            }

        }
        catch (ConnectException e) {
            mDisconnected = true;
            mLog.e(mLogTag, "Failed to connect to socket " + e.getMessage());
            notifyError(15);
        }
        catch (IOException e) {
            mDisconnected = true;
            mLog.e(mLogTag, "Failed to create socket " + e.getMessage());
            notifyError(0);
        }
    }

    /**
     * Shuts down the connection and notifies the callback.
     */
    public synchronized void disconnect() {
        shutdown();
        mCallback.onConnectionDisconnect();
    }

    private void shutdown() {
        // Set before stopping anything, so that IOExceptions the writer and reader hit because of
        // this shutdown are only logged and never re-enter notifyError.
        mDisconnecting = true;

        if (mDataWriterService != null && !mDataWriterService.isTerminated()) {
            mDataWriterService.shutdown();
            // Wait until all threads are finish
            try {
                if (!mDataWriterService.awaitTermination(SOCKET_CLOSE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    mLog.e(mLogTag, "Executor didn't shut down in time, shutting down now.");
                    mDataWriterService.shutdownNow();
                }
            } catch (final InterruptedException e) {
                mLog.e(mLogTag, "Data writer service interrupted while awaiting termination.");
            }
        }

        // Ok, data receive thread. Grr.
        if (mDataReaderThread != null && mDataReaderThread.isAlive()) {
            try{
                mLog.d(mLogTag, "Shutting down data reader thread.");
                mDataReaderThread.interrupt();
                // Interrupting does not unblock a blocking socket read, so this wait returns after
                // at most 1 s and the close below is what ends a read in progress. When shutdown
                // runs on the reader thread itself via notifyError, its own interrupt flag is set,
                // so await throws at once and falls through to the close.
                mSocketShutdownLock.await(SOCKET_READER_CLOSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                mLog.d(mLogTag, "Data reader thread now shutdown.");
            }catch (final InterruptedException e) {
                // We'll just have to forcefully close the socket
            }
        }

        // In SSL mode this closes the SSL socket, which was layered with autoClose true and
        // therefore also closes the plain socket beneath it.
        closeSocket(getSocket());

        mSocket = null;
        mSslSocket = null;
        mDisconnecting = false;
        mDisconnected = true;
    }

    @Override
    public void handshakeCompleted(HandshakeCompletedEvent event) {
        // Print the properties of established SSL connection
        mLog.d(mLogTag, "Handshake completed");
        printSocketInfo(event.getSocket());
    }

    /**
     * Prints out some useful socket information.
     */
    private void printSocketInfo(SSLSocket s) {
        StringBuilder sb = new StringBuilder();
        sb.append("Socket class: ").append(s.getClass())
          .append("\n** Remote address = ").append(s.getInetAddress().toString())
          .append("\n** Remote port = ").append(s.getPort())
          .append("\n** Local socket address = ").append(s.getLocalSocketAddress().toString())
          .append("\n** Local address = ").append(s.getLocalAddress().toString())
          .append("\n** Local port = ").append(s.getLocalPort())
          .append("\n** Need client authentication = ").append(s.getNeedClientAuth());
        SSLSession ss = s.getSession();
        sb.append("\n** Cipher suite = ").append(ss.getCipherSuite())
          .append("\n** Protocol = ").append(ss.getProtocol());
        mLog.d(mLogTag, sb.toString());
    }

    /**
     * Sends data to the connected server on a separate writer thread.
     *
     * @param data bytes to send
     */
    public void sendData(final byte[] data) {
        Executor writerService;
        synchronized (mLock) {
            Socket socket = getSocket();

            if (socket == null || socket.isConnected() == false || mDataWriterService == null) {
                mLog.e(mLogTag, "Data write for a null socket or executor service or unconnected socket");
                return;
            }
            writerService = mDataWriterService;
        }

        writerService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // data must hold at least one byte, because data[0] is read for this log line.
                    mLog.d(mLogTag, "Sending data: " + Integer.toString((int) data[0]));
                    OutputStream outs = null;
                    // Only fetching the stream is done under the lock. The write itself happens
                    // outside it, so a blocking write does not stall connect, shutdown or other
                    // synchronized methods that share this monitor.
                    synchronized (mLock) {
                        Socket socket = getSocket();
                        if (socket == null || socket.isConnected() == false) {
                            mLog.e(mLogTag, "Null or closed Socket while writing");
                            return;
                        }

                        outs = socket.getOutputStream();
                    }
                    if(mChannel != null) {
                        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                        // Need to do your own check to make sure you are writing all the data in the ByteBuffer
                        do {
                            mChannel.write(byteBuffer);
                        } while (byteBuffer.hasRemaining());
                    }else{
                        DataOutputStream dos = new DataOutputStream(outs);

                        // Send data as a byte stream.
                        dos.write(data);
                        dos.flush();
                    }
                    mLog.v(mLogTag, "MsgSend: " + convertToHex(data));
                } catch (IOException e) {
                    // Failures during disconnect are expected and only logged.
                    if(!mDisconnecting) {
                        mLog.e(mLogTag, "Writing to socket failed", e);
                        // Report on a separate thread so shutdown does not wait on this writer thread.
                        mDisconnectThread.execute(new Runnable() {
                            @Override
                            public void run() {
                                notifyError(0);
                            }
                        });
                    }
                    else{
                        mLog.e(mLogTag, "Null or closed Socket while writing (annother commit: We ran into an IO exception, while sending data)", e);
                    }
                }
            }
        });
    }

    /**
     * A receiver thread that waits for remote data to come in to the local socket.
     * Once data comes in, this thread reads the complete message and passes it to the callback.
     *
     */
    private class DataReader implements Runnable {
        @Override
        public void run() {
            try {
                InputStream ins = null;
                synchronized (mLock) {
                    Socket socket = getSocket();
                    if (socket == null) {
                        mLog.e(mLogTag, "Null Socket while getting input stream");
                        return;
                    }
                    ins = socket.getInputStream();
                }

                // Assuming that local socket closes at any moment, we'll get an IOException
                // from ins.read operation. At that point, we just terminate the thread.
                while (!Thread.currentThread().isInterrupted()) {

                    if(mChannel != null){
                        detectSocketClosure(ins);
                    }

                    int b = ins.read();

                    // read() returns 0..255, or -1 at end of stream. End of stream is treated like
                    // any other socket failure.
                    if (b < 0) {
                        throw new IOException("Socket closed by remote end");
                    }
                    if ((b < 0) || (b > 255)) {
                        continue;
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    baos.reset();

                    baos.write(b);   // 1st byte of the message, followed by the encoded length

                    int lengthEncodingBytes = 0; // this is a many-byte encoded length

                    while (true) {
                        int lengthByte = ins.read();

                        lengthEncodingBytes += 1;
                        // baos also holds the first header byte, so decodeMessageLength receives
                        // the whole fixed header, not only the length bytes.
                        baos.write(lengthByte);

                        if (LocalMQTTMessageUtils.reachedEndOfEncodedLength((byte) lengthByte)) {
                            break;
                        }

                        // Stops the length scan after MAX_BYTE_LENGTH bytes even if no end marker
                        // has appeared.
                        if (lengthEncodingBytes >= MAX_BYTE_LENGTH) {
                            mLog.d(mLogTag, "Max byte length read while getting encoded length.");
                            break;
                        }
                    }

                    // Get the values in the length bytes
                    byte[] lengthBytes = baos.toByteArray();

                    // Decode the length bytes and get the number of bytes in the payload
                    int payloadBytesToRead = LocalMQTTMessageUtils.decodeMessageLength(lengthBytes).getPayloadLength();
                    byte[] payloadBytes = new byte[payloadBytesToRead];

                    int payloadNumBytesRead = 0;
                    while (true) {
                        // Number of bytes left to read
                        int payloadNumBytesToRead = payloadBytesToRead - payloadNumBytesRead;
                        int bytesRead;
                        try {
                            // read in remaining bytes
                            bytesRead = ins.read(payloadBytes, payloadNumBytesRead, payloadNumBytesToRead);
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            mLog.e(mLogTag, "Socket read more than it was told, expected: " + payloadBytesToRead + " actual: " + payloadNumBytesRead, ex);
                            notifyError(0);
                            return;
                        }
                        // End of stream reached before the payload was complete
                        if (bytesRead < 0) {
                            // End of stream in the middle of a payload is treated like any other
                            // socket failure.
                            throw new IOException("Socket closed while reading payload");
                        }
                        payloadNumBytesRead += bytesRead;

                        // Check if we read in all the payload
                        if (payloadNumBytesRead == payloadBytesToRead) {
                            break;
                        }
                    }

                    // Add the Payload to the baos
                    baos.write(payloadBytes, 0, payloadNumBytesRead);

                    // Pass message to callback
                    mCallback.onDataReceived(baos.toByteArray());
                }
            } catch (IOException ex) {
                // Errors that arise while disconnecting are not reported.
                if(!mDisconnecting && !Thread.currentThread().isInterrupted()) {
                    mLog.e(mLogTag, "Unexpected socket closed when not disconnecting.", ex);
                    notifyError(0);
                }
            } finally{
                mLog.d(mLogTag, "Signaling LSS Client that Data Reader thread is now shutdown.");
                // Always signals, including on early return or error, so shutdown's wait on the
                // latch can finish.
                mSocketShutdownLock.countDown();
            }
        }
    }
    
    public boolean isConnectedOrConnecting() {
    	synchronized (this) {
    		// True from the moment connect creates the socket, before it is connected, until
    		// shutdown clears it.
    		if ((mSSLUse && mSslSocket!=null) || mSocket!=null) {
        		return true;
        	}
        	return false;
		}
    }
    
    public synchronized boolean isDisconnected() {
    	return mDisconnected;
    }

    @Override
    public synchronized void onLost(Network lostNetwork) {
        // Forget the cached wifi network if it is the one that was lost
        if(wifiNetwork != null &&
                (wifiNetwork.getNetworkHandle() == lostNetwork.getNetworkHandle())){

            wifiNetwork = null;
        }

        // Close the socket forcefully
        mLog.d(mLogTag, "Forcefully disconnecting the socket, due to wifi connection loss.");
        // Disconnect on a separate thread so this callback isn't blocked by the shutdown.
        mDisconnectThread.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        });
    }
}
