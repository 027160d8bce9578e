package kd.dcs.dcsplat.business;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;

import devplatform.DevPlatformServer;
import example.HostPageExample;
import kd.bos.form.FormShowParameter;
import kd.bos.form.plugin.AbstractFormPlugin;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the stand-in platform on a free port with stubs/platform-data.json, and opens the page as the
 * example does before each test.
 */
public abstract class PlatformTestBase {

    protected static HttpServer platform;
    protected FormShowParameter showParameter;
    protected AbstractFormPlugin plugin;

    @BeforeClass
    public static void startPlatform() throws IOException {
        // Port 0 lets the system pick a free port; the data path is relative to the working
        // directory.
        platform = DevPlatformServer.start(0, "stubs/platform-data.json");
    }

    @AfterClass
    public static void stopPlatform() {
        platform.stop(0);
    }

    @Before
    public void openPage() {
        // This puts back the URL in case an earlier test pointed it at another server or a closed
        // port.
        usePlatform(platform);
        System.setProperty("dcs.isvCode", "isv-test");
        System.clearProperty("host.productEnv");
        showParameter = new FormShowParameter();
        plugin = HostPageExample.openHostPage("dev", "dev-secret", showParameter);
    }

    protected static void usePlatform(HttpServer server) {
        System.setProperty("dcs.platform.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Points the code at a port where nothing listens. */
    protected static void useUnreachablePlatform() throws IOException {
        // Binding to port 0 gets a free port, and closing the socket leaves nothing listening
        // there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("dcs.platform.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }
}
