/*
 * Lists the files in the received-files folder, newest first, and opens a photo preview when one
 * is tapped. Each onResume calls loadFiles. Its AsyncTask first clears the current list and shows
 * the progress bar on the main thread, then builds a new FileModel list in the background and
 * passes it to showFiles. showFiles builds a new adapter, attaches the click handler and switches
 * the no-data view. The files field is shared by the click handler and the loader's onPreExecute.
 * checkStoragePermission asks for storage access with request code 0, and
 * onRequestPermissionsResult reloads when access is confirmed.
 */
package com.lorvivel.nearbyshare.sharingmodule.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvivel.nearbyshare.R;
import com.lorvivel.nearbyshare.binding.TransferedBinding;
import com.lorvivel.nearbyshare.adapter.FileListAdapter;
import com.lorvivel.nearbyshare.model.FileModel;
import com.lorvivel.nearbyshare.filemodule.base.App;
import com.lorvivel.nearbyshare.sharingmodule.Utility.FileStorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class TransferedActivity extends AppCompatActivity {
    TransferedBinding binding;
    FileListAdapter adapter;
    private ArrayList<FileModel> files;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Asks only when both read and write are denied. If either one is granted, it returns true
     * without asking.
     */
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            return false;
        }
        return true;
    }

    /**
     * Each call replaces both the list reference and the adapter instead of updating the previous
     * adapter.
     */
    public void showFiles(ArrayList<FileModel> files) {
        this.files = files;
        adapter = new FileListAdapter(TransferedActivity.this, files, R.layout.files_list);
        binding.rvHistory.setAdapter(adapter);
        adapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Reads the field rather than the method parameter, so a tap uses the most
                // recently shown list.
                FileModel model = TransferedActivity.this.files.get(position);
                Log.d("ASD", "Irtem Click--" + position);
                // A tap is ignored when the path is empty or the file has been removed since it
                // was listed.
                if (!TextUtils.isEmpty(model.getFilePath())) {
                    if (new File(model.getFilePath()).exists()) {
                        try {
                            Intent intent = new Intent(TransferedActivity.this, PhotoPreviewActivity.class);
                            // The whole list goes under "images", together with the tapped
                            // position, so the preview can page through every listed file.
                            intent.putParcelableArrayListExtra("images", TransferedActivity.this.files);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }

        });

        binding.progressBar.setVisibility(View.GONE);

        // A null or empty list shows the no-data view. Its image is then chosen to match dark or
        // light mode.
        if (files != null && files.size() > 0) {
            binding.noData.getRoot().setVisibility(View.GONE);
        } else {
            binding.noData.getRoot().setVisibility(View.VISIBLE);
        }

        if (App.isDarkMode()) {
            binding.noData.imgNoData.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.img_no_data_dark,
                    null));
        } else {
            binding.noData.imgNoData.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.img_no_data_light,
                    null));

        }

    }

    /**
     * onPreExecute clears the shown list on the main thread, then doInBackground fills a new list,
     * empty when there is no transfer directory.
     */
    public void loadFiles() {
        AsyncTask<Void,Void,ArrayList<FileModel>> loadfiles = new AsyncTask<Void, Void, ArrayList<FileModel>>() {


            @Override
            protected ArrayList<FileModel> doInBackground(Void... voids) {
                ArrayList<FileModel> found = new ArrayList<>();
                File parentDir = FileStorageHelper.getReceivedFilesFolder(TransferedActivity.this);
                // An empty result reaches showFiles and shows the no-data view.
                if (parentDir == null) {
                    return found;
                }
                File[] fList = parentDir.listFiles();
                if (fList != null && fList.length != 0) {
                    // Newest files first
                    Arrays.sort(fList, new Comparator<File>() {
                        public int compare(File f1, File f2) {
                            // Compares in reverse order of last-modified time. For example, with
                            // f1 at 1000 and f2 at 2000, the result is positive, so f2 (the newer
                            // file) sorts first.
                            return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                        }
                    });

                    for (int i = 0; i < fList.length; i++) {
                        // Subdirectories are skipped, so only plain files become list entries.
                        if (fList[i].isFile()) {
                            FileModel file = new FileModel();
                            file.setFileTitle(fList[i].getName());
                            file.setFilePath(fList[i].getAbsolutePath());

                            found.add(file);
                        }
                    }
                }
                return found;

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (files != null) {
                    files.clear();
                }
                // Refreshes the list view after the clear so it does not keep showing rows from
                // the previous load while the new one runs.
                if (adapter != null) adapter.notifyDataSetChanged();
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(ArrayList<FileModel> files) {
                super.onPostExecute(files);
                showFiles(files);
            }
        };
        loadfiles.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TransferedBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.mImgBack.setOnClickListener(this::onBackClicked);

        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));
        binding.rvHistory.setItemAnimator(new DefaultItemAnimator());
        // Must exist before the first onResume, because the loader clears this list.
        files = new ArrayList<>();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("ASD", "MainFrag Permission result code-" + requestCode);
        // Only code 0 is handled, which is the code checkStoragePermission uses. That method
        // checks again and may show the request again if access is still denied.
        if (requestCode == 0) {
            if (checkStoragePermission()) {
                loadFiles();
            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list is
        // rebuilt each time the screen comes back.
        loadFiles();
    }

}
