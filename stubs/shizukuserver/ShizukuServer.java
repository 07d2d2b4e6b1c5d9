package shizukuserver;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import moe.shizuku.api.BinderContainer;
import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;

import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;

/**
 * Stand-in for the Shizuku server (the Shizuku app's privileged service), in-process: tests and
 * the runner start it with start(context, granted), which hands its binder to the app's
 * rikka.shizuku.ShizukuProvider the way the Shizuku app does ("sendBinder"); stop() is the service
 * going away. Processes it starts run on this machine with bash and the device-tool stand-ins
 * (stubs/bin first on PATH); their streams travel as ParcelFileDescriptors over named pipes.
 * Only the members the app's Shizuku calls reach are served.
 */
public final class ShizukuServer extends IShizukuService.Stub {
    public volatile boolean permissionGranted;
    private IShizukuApplication application;

    public ShizukuServer(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    /** Runs the service and sends its binder to the app's provider (content://PACKAGE.shizuku). */
    public static ShizukuServer start(Context context, boolean permissionGranted) {
        stop();
        ShizukuServer server = new ShizukuServer(permissionGranted);
        Bundle extras = new Bundle();
        extras.putParcelable("moe.shizuku.privileged.api.intent.extra.BINDER", new BinderContainer(server));
        context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".shizuku"), "sendBinder", null, extras);
        return server;
    }

    /** The service dies: the app's binder goes away. */
    public static void stop() {
        Shizuku.onBinderReceived(null, null);
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        this.application = application;
        Bundle data = new Bundle();
        data.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, 2000);
        data.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, ShizukuApiConstants.SERVER_VERSION);
        data.putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, "u:r:shell:s0");
        data.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, permissionGranted);
        data.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
        application.bindApplication(data);
    }

    @Override
    public boolean checkSelfPermission() {
        return permissionGranted;
    }

    @Override
    public void requestPermission(int requestCode) throws RemoteException {
        // No user here to answer the dialog: the answer is the preset permission.
        Bundle reply = new Bundle();
        reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, permissionGranted);
        application.dispatchRequestPermissionResult(requestCode, reply);
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) throws RemoteException {
        if (!permissionGranted) {
            throw new SecurityException("Permission Denial: uid does not have permission");
        }
        try {
            // The env argument is ignored, so the process gets this JVM's environment; the real
            // server passes env on to the process it starts.
            ProcessBuilder builder = new ProcessBuilder(cmd);
            if (dir != null) {
                builder.directory(new File(dir));
            }
            return new RemoteProcess(builder.start());
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public int getVersion() {
        return ShizukuApiConstants.SERVER_VERSION;
    }

    @Override
    public int getUid() {
        // The uid is fixed at 2000, the shell uid, while the real server reports its own process
        // uid, which is 0 when it runs as root.
        return 2000;
    }

    @Override
    public int checkPermission(String permission) {
        // Every permission is reported as granted (0 is PackageManager.PERMISSION_GRANTED), while
        // the real server checks the permission for its own uid.
        return 0;
    }

    @Override
    public String getSELinuxContext() {
        return "u:r:shell:s0";
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        // The name is ignored and the default always comes back, unlike the real server, which
        // reads the device's system property.
        return defaultValue;
    }

    /**
     * Does nothing, while the real server sets the system property.
     */
    @Override
    public void setSystemProperty(String name, String value) {
    }

    @Override
    public int addUserService(moe.shizuku.server.IShizukuServiceConnection connection, Bundle args) {
        // No user service is started and -1 comes back, while the real server starts the service
        // and hands its binder to the connection.
        return -1;
    }

    @Override
    public int removeUserService(moe.shizuku.server.IShizukuServiceConnection connection, Bundle args) {
        return -1;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return false;
    }

    @Override
    public void exit() {
        // Only takes the app's binder away, while the real server's process exits.
        stop();
    }

    @Override
    public void attachUserService(android.os.IBinder binder, Bundle options) {
    }

    @Override
    public void dispatchPackageChanged(android.content.Intent intent) {
    }

    @Override
    public boolean isHidden(int uid) {
        return false;
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        return 0;
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
    }

    /**
     * A started process. Each stream is a named pipe: pump threads copy between it and the
     * process, and the app opens the other end as a ParcelFileDescriptor.
     */
    static final class RemoteProcess extends IRemoteProcess.Stub {
        private final Process process;
        private final File dir;
        private final File stdin;
        private final File stdout;
        private final File stderr;

        RemoteProcess(Process process) throws IOException {
            this.process = process;
            dir = Files.createTempDirectory("shizuku-process").toFile();
            stdin = fifo("stdin");
            stdout = fifo("stdout");
            stderr = fifo("stderr");
            pump(process.getInputStream(), stdout);
            pump(process.getErrorStream(), stderr);
        }

        private File fifo(String name) throws IOException {
            File file = new File(dir, name);
            try {
                if (new ProcessBuilder("mkfifo", file.getPath()).start().waitFor() != 0) {
                    throw new IOException("mkfifo failed: " + file);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return file;
        }

        /** Copies the process output into the pipe once the app opens its end. */
        private static void pump(InputStream from, File pipe) {
            Thread thread = new Thread(() -> {
                try (InputStream in = from; OutputStream out = new FileOutputStream(pipe)) {
                    in.transferTo(out);
                } catch (IOException ignored) {
                }
            }, "shizuku-pump");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public ParcelFileDescriptor getOutputStream() {
            try {
                // Opened read-write, so neither end waits for the other.
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(stdin, ParcelFileDescriptor.MODE_READ_WRITE);
                // The pump's end is open before the app can write and close its own.
                CountDownLatch opened = new CountDownLatch(1);
                Thread thread = new Thread(() -> {
                    try (OutputStream out = process.getOutputStream()) {
                        InputStream in = new FileInputStream(stdin);
                        opened.countDown();
                        try (in) {
                            in.transferTo(out);
                        }
                    } catch (IOException ignored) {
                    } finally {
                        opened.countDown();
                    }
                }, "shizuku-stdin");
                thread.setDaemon(true);
                thread.start();
                opened.await();
                return descriptor;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public ParcelFileDescriptor getInputStream() {
            return open(stdout);
        }

        @Override
        public ParcelFileDescriptor getErrorStream() {
            return open(stderr);
        }

        private static ParcelFileDescriptor open(File pipe) {
            try {
                return ParcelFileDescriptor.open(pipe, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        @Override
        public int waitFor() {
            try {
                return process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }

        @Override
        public int exitValue() {
            return process.exitValue();
        }

        @Override
        public void destroy() {
            process.destroy();
            // Releases pumps whose pipe the app never opened.
            for (File pipe : new File[] {stdout, stderr}) {
                try (RandomAccessFile unused = new RandomAccessFile(pipe, "rw")) {
                    // nothing to read
                } catch (IOException ignored) {
                }
            }
            for (File file : new File[] {stdin, stdout, stderr, dir}) {
                file.delete();
            }
        }

        @Override
        public boolean alive() {
            return process.isAlive();
        }

        @Override
        public boolean waitForTimeout(long timeout, String unit) {
            try {
                return process.waitFor(timeout, TimeUnit.valueOf(unit));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
