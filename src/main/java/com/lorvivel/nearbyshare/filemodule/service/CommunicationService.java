/*
 * Runs a small NanoHTTPD web server that offers the files of the latest start intent for download.
 * Each onStartCommand replaces the parallel uris and names lists and starts the server only if
 * none is running. Because serve reads those fields on every request, a running server shows the
 * new files at once. The port comes from the preferences through getPort, and getLocalAddress
 * gives the IPv4 address that other devices can reach. onDestroy stops the server.
 */
package com.lorvivel.nearbyshare.filemodule.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorvivel.nearbyshare.core.util.PreferenceHelper;
import com.lorvivel.nearbyshare.filemodule.base.NetworkInterfaceNames;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

import fi.iki.elonen.NanoHTTPD;

/**
 * Web share: serves the files of the app's own send action over HTTP. The page lists them by
 * name and each link downloads one. The home screen stops it on exit.
 */
public class CommunicationService extends Service {
    private static final String TAG = "CommunicationService";
    /**
     * Preference key read by getPort; a stored 0 counts as unset.
     */
    public static final String PORT_KEY = "WEB_SHARE_PORT";
    private static final int DEFAULT_PORT = 8080;

    /**
     * uris and names are kept index for index: the entry at index i of names labels the Uri at
     * index i, and serve uses i as the download path.
     */
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<CharSequence> names = new ArrayList<>();
    private NanoHTTPD server;

    /**
     * The port that the port setting holds, 8080 while it is unset.
     */
    public static int getPort(Context context) {
        long port = PreferenceHelper.getInstance(context).getLong(PORT_KEY);
        // With 0 stored the port is 8080; with 9000 stored it is 9000. The long is narrowed to int
        // without a range check.
        return port == 0 ? DEFAULT_PORT : (int) port;
    }

    /**
     * The first IPv4 address on an interface that is neither loopback nor mobile data; null when
     * there is none.
     */
    public static String getLocalAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Loopback and cellular interfaces are skipped because other devices on the local
                // network could not reach the server through them.
                if (networkInterface.isLoopback() || isMobile(networkInterface.getName())) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are passed over, so an interface with only IPv6 yields
                    // nothing and the search goes on to the next interface.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    private static boolean isMobile(String interfaceName) {
        for (String prefix : NetworkInterfaceNames.MOBILE_INTERFACE_PREFIXES) {
            // Matching is by prefix, so any interface name that starts with a listed prefix counts
            // as mobile.
            if (interfaceName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The intent is the app's send action: one Uri and maybe its name for SEND, a Uri list and a
     * name list for SEND_MULTIPLE.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start replaces the whole offer, so files from an earlier intent are no longer
        // listed or served.
        uris.clear();
        names.clear();
        if ("com.lorvivel.nearbyshare_SEND_MULTIPLE".equals(intent.getAction())) {
            uris.addAll(intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
            names.addAll(intent.getCharSequenceArrayListExtra("extraFileNames"));
        } else {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            CharSequence name = intent.getCharSequenceExtra("extraFileNames");
            uris.add(uri);
            // Without a supplied name, the Uri's display name is used, or its last path segment
            // when the Uri is not a content Uri.
            names.add(name != null ? name : FileStorageHelper.getFileName(this, uri));
        }
        // A later start reuses the server that is already running. The new lists take effect
        // because serve reads them on each request.
        if (server == null) {
            server = new WebServer(getPort(this));
            try {
                server.start();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                // After a failed start the field is cleared, so a later start command tries to
                // bind again.
                server = null;
                stopSelf();
            }
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            // If start failed, server is null here and there is nothing to stop.
            server.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private class WebServer extends NanoHTTPD {

        WebServer(int port) {
            super(port);
        }

        // "/" is the list; "/<index>" is the file at that index; anything else is not found.
        @Override
        public Response serve(IHTTPSession session) {
            String path = session.getUri();
            // Only the exact path "/" gives the list page. Each entry links to its index.
            if ("/".equals(path)) {
                StringBuilder page = new StringBuilder("<html><body>");
                for (int i = 0; i < uris.size(); i++) {
                    // Names are HTML-escaped, so a name such as a<b is shown as text and not read
                    // as markup.
                    page.append("<p><a href=\"/").append(i).append("\">")
                            .append(TextUtils.htmlEncode(names.get(i).toString())).append("</a></p>");
                }
                return newFixedLengthResponse(Response.Status.OK, MIME_HTML, page.append("</body></html>").toString());
            }
            for (int i = 0; i < uris.size(); i++) {
                // Paths are compared as strings against "/" + i, so with three files "/2" serves
                // the third file and "/02" or "/3" falls through to 404.
                if (path.equals("/" + i)) {
                    try {
                        // The body is streamed in chunks from the ContentResolver. The
                        // octet-stream type together with the attachment header makes browsers
                        // save the file instead of showing it.
                        Response response = newChunkedResponse(Response.Status.OK, "application/octet-stream",
                                getContentResolver().openInputStream(uris.get(i)));
                        response.addHeader("Content-Disposition", "attachment; filename=\"" + names.get(i) + "\"");
                        return response;
                    } catch (FileNotFoundException e) {
                        // A Uri that can no longer be opened is logged and then ends in the 404
                        // below.
                        Log.e(TAG, e.toString());
                    }
                }
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
    }
}
