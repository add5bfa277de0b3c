/*
 * Makes the Robolectric app look installed for code that checks its own signature or binds its own
 * services. It sets the package's signatures. For each service the manifest declares, it creates
 * the service and registers that service's onBind binder for bindService on its component. Call
 * app() before activities start, as StandIn.launch and StartApp do.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as a device holds it once installed, where Robolectric lacks it: the package has a
 * signature (made with a local debug key here, not the maker's), and binding to a service of the
 * manifest creates the service and hands its binder over.
 */
public final class Installed {
    /** The local debug certificate's bytes. */
    private static final byte[] DEBUG_CERTIFICATE = "CN=Android Debug,O=Android,C=US".getBytes();

    private Installed() {
    }

    public static void app() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        // Writes into the package info that later getPackageInfo calls return; each call replaces
        // the signatures.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[] {new Signature(DEBUG_CERTIFICATE)};
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SERVICES).services;
            // The services field is null when the manifest declares none, so an empty array stands
            // in to avoid a NullPointerException.
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                Class<? extends Service> type;
                try {
                    type = Class.forName(info.name).asSubclass(Service.class);
                } catch (ClassNotFoundException e) {
                    continue; // left out of the build
                }
                ComponentName name = new ComponentName(pkg, info.name);
                // create() runs onCreate before onBind, the same order the system uses. Every call
                // to app() builds new instances and re-registers them.
                Service service = Robolectric.buildService(type).create().get();
                shadowOf(app).setComponentNameAndServiceForBindService(name,
                        service.onBind(new Intent().setComponent(name)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package means Robolectric's setup is broken, so this
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
