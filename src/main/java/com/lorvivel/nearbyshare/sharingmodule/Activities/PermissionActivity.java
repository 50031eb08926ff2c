/*
 * Works as a gate screen. It collects location and Bluetooth runtime permissions and checks that
 * GPS location is on; below API 31 it also checks that Bluetooth itself is switched on. It then
 * returns RESULT_OK and echoes back the caller's TAB_TYPE and LAUNCH_ACTIVITY extras. Four
 * Activity Result launchers handle the permission dialogs and the system settings screens. Their
 * callbacks update the tick images or clear SettingsFlags.isSettingsOpened, which is set to true
 * just before a settings screen is launched. The permission lists depend on the API level.
 * onCreate tries to finish at once when the permissions and location are already in place, and
 * each resume re-syncs the ticks.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.PermissionBinding;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;
import com.lorvivel.nearbyshare.sharingmodule.Utility.SettingsFlags;

import java.util.Map;

public class PermissionActivity extends AppCompatActivity {
    PermissionBinding binding;
    BluetoothAdapter bluetoothAdapter = null;
    ActivityResultLauncher<Intent> enableBluetoothLauncher;
    ActivityResultLauncher<Intent> enableLocationLauncher;
    ActivityResultLauncher<String[]> locationPermissionLauncher;
    ActivityResultLauncher<String[]> bluetoothPermissionLauncher;

    /**
     * These lists are filled in registerLaunchers according to the API level. They are null until
     * it runs, so every check that loops over them has to run after it.
     */
    private String[] requiredPermissions;
    private String[] locationPermissions;
    private String[] bluetoothPermissions;

    /**
     * Returns false at the first permission that is not granted. An empty list would give true.
     */
    private boolean hasRequiredPermissions() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks BLUETOOTH_CONNECT alone, at every API level. Below API 31, updatePermissionViews then
     * replaces the Bluetooth tick with whether the adapter is enabled.
     */
    private boolean hasBluetoothConnectPermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.BLUETOOTH_CONNECT)
                == PERMISSION_GRANTED);
    }

    private void finishWithResult() {
        // Below API 31 Bluetooth must also be switched on, so the system enable request is
        // launched from here, and next is pressed again once it is on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            enableBluetooth();
            // With no adapter, the method goes on and returns a result. Only an adapter that
            // exists but is switched off stops it here, leaving the enable request open.
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) return;
        }
        // The returned folder is discarded here; only the call itself takes place.
        FileStorageHelper.getReceivedFilesFolder(this);
        // Both extras are echoed back unchanged, and each is null when the caller did not send it.
        // If there is no intent, no result is set and the activity stays open.
        if (getIntent() != null) {
            String tabType = getIntent().getStringExtra("TAB_TYPE");
            String launchActivity = getIntent().getStringExtra("LAUNCH_ACTIVITY");
            Intent intent = new Intent();
            intent.putExtra("TAB_TYPE", tabType);
            intent.putExtra("LAUNCH_ACTIVITY", launchActivity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Must run during onCreate, because Activity Result launchers have to be registered before the
     * activity is started. The click listeners use these launchers only when a click arrives,
     * which is later.
     */
    private void registerLaunchers() {
        enableBluetoothLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Re-reads the default adapter whatever the result code was. The settings
                        // flag is cleared only if Bluetooth is now on; if it is still off, the
                        // flag stays true.
                        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter == null) {
                            Toast.makeText(PermissionActivity.this,
                                    "This device does not support bluetooth",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (bluetoothAdapter.isEnabled()) {
                                SettingsFlags.isSettingsOpened = false;
                            }
                        }
                    }
                });

        enableLocationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Location counts as on only through isLocationEnabled, which looks at GPS
                        // alone. If the user returns with GPS still off, the flag stays set and a
                        // toast asks again.
                        if (isLocationEnabled()) {
                            SettingsFlags.isSettingsOpened = false;
                        } else {
                            Toast.makeText(PermissionActivity.this,
                                    "Please turn the location on.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        locationPermissionLauncher = registerForActivityResult
                (new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {

                                // Every entry must be true for the tick to appear, and an empty
                                // result map leaves the flag true. This callback only ever shows
                                // the tick; updatePermissionViews is what hides it.
                                boolean isPermissionGranted = true;
                                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                    if (!entry.getValue()) {
                                        isPermissionGranted = false;
                                    }
                                }
                                if (isPermissionGranted) {
                                    binding.locationDoneImage.setVisibility(View.VISIBLE);
                                }
                            }
                        });

        bluetoothPermissionLauncher = registerForActivityResult
                (new ActivityResultContracts.RequestMultiplePermissions(),
                        new ActivityResultCallback<Map<String, Boolean>>() {
                            @Override
                            public void onActivityResult(Map<String, Boolean> result) {

                                boolean isPermissionGranted = true;
                                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                    if (!entry.getValue()) {
                                        isPermissionGranted = false;
                                    }
                                }
                                if (isPermissionGranted) {
                                    binding.bluetoothDoneImage.setVisibility(View.VISIBLE);
                                }
                            }
                        });

        // From API 31 the Bluetooth permissions are split into scan, connect and advertise, and
        // only fine location is required. Below that, the single legacy BLUETOOTH permission is
        // used, with fine and coarse location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            requiredPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH};
        }
        // Location is always requested as fine plus coarse, even though from API 31
        // requiredPermissions checks fine location only.
        locationPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        // These lists must match the Bluetooth part of requiredPermissions. If they do not, the
        // Bluetooth row can show a tick while the next button still refuses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothPermissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE};
        } else {
            bluetoothPermissions = new String[]{
                    Manifest.permission.BLUETOOTH};
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private boolean hasLocationPermissions() {
        for (String permission : locationPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets each tick from the current state in both directions, so a permission revoked while the
     * activity was away removes its tick on resume.
     */
    private void updatePermissionViews() {
        if (!hasLocationPermissions()) {
            binding.locationDoneImage.setVisibility(View.GONE);
        } else {
            binding.locationDoneImage.setVisibility(View.VISIBLE);
        }

        if (!hasBluetoothConnectPermission()) {
            binding.bluetoothDoneImage.setVisibility(View.GONE);
        } else {
            binding.bluetoothDoneImage.setVisibility(View.VISIBLE);
        }

        // Below API 31 the Bluetooth tick shows whether the adapter is on, overriding the
        // permission result above. With no adapter, the earlier value stays and a toast appears on
        // every call, including every resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(PermissionActivity.this,
                        "This device does not support bluetooth", Toast.LENGTH_SHORT).show();
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    binding.bluetoothDoneImage.setVisibility(View.GONE);
                } else {
                    binding.bluetoothDoneImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PermissionBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.mImgBack.setOnClickListener(this::onBackClicked);

        binding.mLlLocationPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLocationPermissions()) {
                    locationPermissionLauncher.launch(locationPermissions);
                }
            }
        });

        binding.mLlBluetoothPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 31 this also asks to switch Bluetooth on, even when the permission is
                // already granted. enableBluetooth does nothing if it is already on.
                if (!hasBluetoothConnectPermission()) {
                    bluetoothPermissionLauncher.launch(bluetoothPermissions);
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    enableBluetooth();
                }

            }
        });

        binding.mRlNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is permissions first, then GPS. For example, with everything granted
                // but GPS off, the third branch opens the location settings screen and sets the
                // settings flag.
                if (!hasRequiredPermissions()) {
                    Toast.makeText(PermissionActivity.this,
                            "Need to Grant above Permissions", Toast.LENGTH_SHORT).show();
                } else if (isLocationEnabled()) {
                    finishWithResult();
                } else if (!isLocationEnabled()) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    enableLocationLauncher.launch(intent);
                    SettingsFlags.isSettingsOpened = true;
                }
            }
        });

        // This must stay before updatePermissionViews, because that method reads
        // locationPermissions, which is null until the launchers are registered here.
        registerLaunchers();
        updatePermissionViews();

        // Same check as the next button. On a first open with permissions missing, the toast
        // appears straight away.
        if (!hasRequiredPermissions()) {
            Toast.makeText(PermissionActivity.this,
                    "Need to Grant above Permissions", Toast.LENGTH_SHORT).show();
        } else if (isLocationEnabled()) {
            finishWithResult();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from each permission dialog or settings screen, so the ticks
        // reflect whatever the user changed there.
        updatePermissionViews();
        if (App.isDarkMode()) {
            binding.showCaseImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.img_permission_top_bg_dark,
                    null));
        } else {
            binding.showCaseImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.img_permission_top_bg_light,
                    null));

        }
    }

    /**
     * Only the GPS provider counts, so network-based location being on does not pass this check.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isGPSEnabled;
    }

    /**
     * With no adapter it only shows a toast, and with an adapter that is already on it does
     * nothing. Otherwise it launches the system enable request and marks the settings screen as
     * opened.
     */
    public void enableBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(PermissionActivity.this,
                    "This device does not support bluetooth", Toast.LENGTH_SHORT).show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBluetoothLauncher.launch(intent);
                SettingsFlags.isSettingsOpened = true;
            }

        }
    }
}
