package com.fentania.openvpn.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fentania.openvpn.VpnProfile;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The OpenVPN stand-in's tunnel rule: a TCP connection to the profile's server, reported through VpnStatus. */
@RunWith(RobolectricTestRunner.class)
public class OpenVPNServiceTest {
    private final BlockingQueue<String> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<Long> sent = new LinkedBlockingQueue<>();
    private final VpnStatus.m stateListener = new VpnStatus.m() {
        @Override
        public void E(String state, String message, int resId, ConnectionStatus level) {
            states.add(state + " " + level);
        }

        @Override
        public void d0(String uuid) {
        }
    };
    private final VpnStatus.k byteCountListener = new VpnStatus.k() {
        @Override
        public void q(long in, long out, long diffIn, long diffOut) {
            sent.add(out);
        }
    };

    @Before
    public void listen() {
        synchronized (VpnStatus.class) {
            VpnStatus.m.add(stateListener);
        }
        VpnStatus.k(byteCountListener);
    }

    @After
    public void stopListening() {
        synchronized (VpnStatus.class) {
            VpnStatus.m.remove(stateListener);
        }
        VpnStatus.j(byteCountListener);
    }

    @Test
    public void listeningServerIsConnectedAndStopIsNotConnected() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ServiceController<OpenVPNService> service = start(server.getLocalPort());
            assertEquals("TCP_CONNECT LEVEL_CONNECTING_NO_SERVER_REPLY_YET", next());
            assertEquals("CONNECTED LEVEL_CONNECTED", next());
            long reportedOut = sent.poll(5, TimeUnit.SECONDS);
            try (Socket accepted = server.accept()) {
                assertEquals(reportedOut, accepted.getInputStream().read(new byte[(int) reportedOut]));
            }
            service.destroy();
            assertEquals("NOPROCESS LEVEL_NOTCONNECTED", next());
        }
    }

    @Test
    public void closedPortIsNotConnectedWithAnError() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        start(port);
        assertEquals("TCP_CONNECT LEVEL_CONNECTING_NO_SERVER_REPLY_YET", next());
        assertEquals("NOPROCESS LEVEL_NOTCONNECTED", next());
        assertEquals(VpnStatus.LogLevel.ERROR, VpnStatus.k.getLast().level);
    }

    private ServiceController<OpenVPNService> start(int port) {
        Connection connection = new Connection();
        connection.mServerName = "127.0.0.1";
        connection.mServerPort = String.valueOf(port);
        VpnProfile profile = new VpnProfile();
        profile.mConnections = new Connection[]{connection};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenVPNService.class)
                .putExtra(OpenVPNService.EXTRA_PROFILE, profile);
        return Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
    }

    private String next() throws InterruptedException {
        return states.poll(15, TimeUnit.SECONDS);
    }
}
