/*
 * Lists apps the user can install for points. onResume first shows any list already cached in
 * CommonUtilities.appModelArrayList, then starts a refresh. getAppUrlFromFirebase reads one
 * app_url value from the Realtime Database, getAppSettingData fetches that URL with Volley, and
 * DecodeAppSettingData turns its AllAppData array into InstalAppModel objects off the main thread.
 * When the decode yields any entries, onPostExecute makes them the new shared cache and binds a
 * fresh InstallAppAdapter. Each row is labelled Open or Install by whether its package is
 * installed, and a tap either launches the app or reports the view and sends the user to get it.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.CommonUtilities;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass.InstalAppModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallAndEarnActivity extends AppCompatActivity {

    /**
     * Target list for the current fetch. getAppSettingData replaces it before each request, and
     * the decode task captures it.
     */
    ArrayList<InstalAppModel> appModels;
    InstallAppAdapter installAppAdapter;
    RecyclerView recyclarView;
    private static final String TAG_REQUEST = "MY_TAG";
    JsonObjectRequest jsonObjRequest;
    /**
     * The last response and its AllAppData array are kept as fields; only the decode task reads
     * the array.
     */
    JSONObject responseAppData;
    JSONArray allAppData;
    /**
     * Created by the first getAppSettingData call and stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_install_and_earn_activity);

        PrefMethods.sharedPreferences("UserData");

        PrefMethods.toolbar(this, getResources().getString(R.string.installandearn), true);

        recyclarView = findViewById(R.id.recyclarView);
    }


    @Override
    public void onResume() {
        super.onResume();
        // With an empty cache no adapter is set here, so the list stays blank until a decode
        // delivers entries. Rebuilding the adapter on each resume rebinds every row, so the
        // Install/Open labels catch packages installed while the user was away.
        if (CommonUtilities.appModelArrayList.size() != 0) {
            Log.e("TAG", "" + CommonUtilities.appModelArrayList.size());
            recyclarView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            installAppAdapter = new InstallAppAdapter(this, CommonUtilities.appModelArrayList);
            recyclarView.setAdapter(installAppAdapter);
        }

        // A refresh runs on every resume, even when the cache already holds data.
        getAppUrlFromFirebase(InstallAndEarnActivity.this);

    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so no more requests run after the
        // screen is gone. The null check covers a screen destroyed before any fetch created the
        // queue.
        if (mVolleyQueue != null) {
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }

    private boolean appInstalledOrNot(String uri) {
        try {

            getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void getAppUrlFromFirebase(final Context context) {

        try {

            // Reads the fixed path allkeys/0. A single-value listener fires once and is then
            // removed, so later changes to the value are not followed.
            final DatabaseReference Root = FirebaseDatabase.getInstance().getReference().child("allkeys").child("0");
            Root.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    try {

                        if (dataSnapshot.exists()) {

                            try {

                                // A missing or non-string app_url makes this cast or the later
                                // Uri.parse throw; the catch logs the error and no request is
                                // sent.
                                String app_key = (String) dataSnapshot.child("app_url").getValue();

                                getAppSettingData(app_key);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A cancelled read shows the same connection toast as a failed HTTP request,
                    // and the cached list stays on screen.
                    Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The queue is made on the first call and kept; a new empty appModels is created for each
     * call, so the decode always fills a fresh list.
     */
    public void getAppSettingData(String app_key) {
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(this);
        }
        appModels = new ArrayList<>();
        // Parsing and rebuilding returns the same URL string, so any query already present in
        // app_url is kept.
        String baseUrl = Uri.parse(app_key).buildUpon().toString();
        // Initialize a new JsonObjectRequest instance
        jsonObjRequest = new JsonObjectRequest(
                Request.Method.GET,
                baseUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            responseAppData = response;

                            // getJSONArray throws if AllAppData is missing or is not an array. The
                            // catch logs it, no decode starts, and the cache is untouched.
                            allAppData = responseAppData.getJSONArray("AllAppData");

                            // Decoding runs in the background; the UI update waits for
                            // onPostExecute on the main thread.
                            new DecodeAppSettingData(allAppData, "AllAppData").execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every error type leads to the same result: a toast, and the cached list
                        // remains.
                        Toast.makeText(InstallAndEarnActivity.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }

                    }
                }
        );

        // First timeout is 30000 ms, with one retry and a backoff multiplier of 1.0. Volley adds
        // timeout times multiplier, so the retry gets 30000 + 30000 = 60000 ms, and an unanswered
        // request reaches onErrorResponse after about 90 s.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        // The tag marks these requests so the queue can cancel them as a group.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Binds rows straight from the list it is given, without copying it, so it shows the shared
     * cache list object itself.
     */
    public class InstallAppAdapter extends RecyclerView.Adapter<InstallAppAdapter.MyViewHolder> {
        Activity activity;
        ArrayList<InstalAppModel> list;

        public InstallAppAdapter(Activity activity, ArrayList<InstalAppModel> list) {
            this.activity = activity;
            this.list = list;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ImgIcon;
            public TextView  txtAppName, InstalAmount, txtAppDesc, txtViewCount;
            public LinearLayout LLInstal;

            public MyViewHolder(View itemView) {
                super(itemView);
                LLInstal = itemView.findViewById(R.id.LLInstal);
                ImgIcon = itemView.findViewById(R.id.ImgIcon);
                txtAppName = itemView.findViewById(R.id.txtAppName);
                InstalAmount = itemView.findViewById(R.id.InstalAmount);
                txtAppDesc = itemView.findViewById(R.id.txtAppDesc);
                txtViewCount = itemView.findViewById(R.id.txtViewCount);

            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.appdownloadlayout, viewGroup, false);

            return new MyViewHolder(itemView);
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed; the
         * catch turns that into false, and installed packages return true.
         */
        public boolean appInstalledOrNot(String uri) {
            try {

                getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {

            try {

                myViewHolder.txtAppName.setText(list.get(i).getApp_Name());

                myViewHolder.txtAppDesc.setText(list.get(i).getApp_Desc());

                // For example, an Install_Amount of "50" reads "Install & Open app to get 50 pt";
                // the amount is shown exactly as stored.
                myViewHolder.InstalAmount.setText("Install & Open app to get " + list.get(i).getInstall_Amount() + " pt");

                // Checked at bind time, so a row bound before an install keeps its old label until
                // it is rebound.
                if (appInstalledOrNot(list.get(i).getApp_PackageName())) {
                    myViewHolder.txtViewCount.setText("Open Now");
                } else {
                    myViewHolder.txtViewCount.setText("Install Now");
                }

                // The click re-checks installation instead of trusting the label, and uses the
                // position captured at bind time.
                myViewHolder.LLInstal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appInstalledOrNot(list.get(i).getApp_PackageName())) {
                            startActivity(getPackageManager().getLaunchIntentForPackage(list.get(i).getApp_PackageName()));
                        } else {

                            // For a package that is not installed, UpdateViews starts first with
                            // the amount and package, then getApp is called with the same package.
                            new CommonUtilities.UpdateViews(list.get(i).getInstall_Amount(), list.get(i).getApp_PackageName(), activity).execute();
                            CommonUtilities.getApp(activity, list.get(i).getApp_PackageName());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {
        // This fetch's own list, so a later fetch's new list is never filled by this task.
        ArrayList<InstalAppModel> appModels = InstallAndEarnActivity.this.appModels;
        JSONArray jsonArr;
        String type;
        JSONArray jsonArrayabc;

        public DecodeAppSettingData(JSONArray jsonArr, String type) {
            this.jsonArr = jsonArr;
            this.type = type;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Object... params) {

            try {
                // Each entry needs all six string keys. The array is read in order, so the list
                // keeps the server's order minus any skipped entries.
                for (int i = 0; i < jsonArr.length(); i++) {
                    try {

                        JSONObject jsonObject = jsonArr.getJSONObject(i);

                        InstalAppModel appListModel = new InstalAppModel();

                        appListModel.setApp_Id(jsonObject.getString("App_Id"));
                        appListModel.setApp_PackageName(jsonObject.getString("App_PackageName"));
                        appListModel.setApp_Logo(jsonObject.getString("App_Logo"));
                        appListModel.setApp_Name(jsonObject.getString("App_Name"));
                        appListModel.setInstall_Amount(jsonObject.getString("Install_Amount"));
                        appListModel.setApp_Desc(jsonObject.getString("App_Desc"));

                        appModels.add(appListModel);
                    } catch (Exception e) {
                        // A malformed entry is skipped
                        e.printStackTrace();
                        System.gc();
                    }
                }
            } finally {
                // Logged whether or not any entry was added.
                Log.e("Insert ", "Success");
            }

            // The result string is not used; the task's output is the filled appModels list.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // Any non-empty result replaces the cache; an empty result keeps the old list.
            if (appModels.size() != 0) {
                // The cache now points at this task's list, which the new adapter also uses, so
                // the next onResume shows it before its own fetch finishes.
                CommonUtilities.appModelArrayList = new ArrayList<>();
                CommonUtilities.appModelArrayList = appModels;
                recyclarView.setLayoutManager(new LinearLayoutManager(InstallAndEarnActivity.this, LinearLayoutManager.VERTICAL, false));
                installAppAdapter = new InstallAppAdapter(InstallAndEarnActivity.this, CommonUtilities.appModelArrayList);
                recyclarView.setAdapter(installAppAdapter);
            }

        }
    }
}
