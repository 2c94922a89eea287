/*
 * Shows an exit screen that lists other apps, fetched from a server and shown in random order,
 * alongside exit and rate buttons. onCreate sets serverUrl and, if a network connection is up,
 * starts FetchAppsTask; otherwise it shows a non-cancelable alert. The task runs loadApps on a
 * background thread to fill apps, copies those entries into shuffledApps in random order, then
 * posts message 0 to handler, or 99 if anything throws. The handler runs on the main thread and
 * binds shuffledApps to the list through ExitListAdapter, whose cards open a dialog via
 * CardClickListener.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.listeners.ExitDialogClick;
import black.orange.beauty.selfie.camera.corner.model.AppEntry;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ExitActivity extends Activity {
    public Context context;
    public Button exitButton;
    public Button rateButton;
    public ViewHolder holder;
    public String response;
    public String serverUrl;
    public ListView listView;
    public String ownPackage;
    /**
     * Filled by FetchAppsTask and then shared by reference as the adapter's items list, so both
     * see the same entries.
     */
    public ArrayList<AppEntry> shuffledApps = new ArrayList<>();
    /**
     * Indices of apps already copied during the shuffle, kept to stop any entry being picked
     * twice.
     */
    public ArrayList<Integer> shownIndices;

    /**
     * Does the network fetch and shuffle off the main thread and reports back only through handler
     * messages, so no views are touched here.
     */
    public class FetchAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public FetchAppsTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Appends to apps, so the shuffle below works on whatever loadApps managed to
                // parse, which may be none.
                ExitActivity.loadApps(ExitActivity.this);
                if (ExitActivity.this.apps.size() > 0) {
                    Random random = new Random();
                    ExitActivity.this.shuffledApps = new ArrayList<>(ExitActivity.this.apps.size());
                    ExitActivity.this.shownIndices = new ArrayList<>(ExitActivity.this.apps.size());
                    // Copy the apps in random order, taking each index once
                    int i = 0;
                    while (i < ExitActivity.this.apps.size()) {
                        // Draws random indices until every index has been taken once. With 3 apps,
                        // the draws 2, 2, 0, 1 skip the repeated 2 and give shuffledApps =
                        // [apps[2], apps[0], apps[1]]. Later draws repeat more often, but the loop
                        // ends once all indices are in.
                        int index = random.nextInt(ExitActivity.this.apps.size());
                        if (!ExitActivity.this.shownIndices.contains(index)) {
                            ExitActivity.this.shownIndices.add(index);
                            AppEntry appEntry = ExitActivity.this.apps.get(index);
                            ExitActivity.this.shuffledApps.add(appEntry);
                            i++;
                        }
                    }
                }
                // Message 0 is sent even when apps is empty; the handler then leaves the list
                // unset.
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                // Any exception from loading or shuffling is turned into message 99, which the
                // handler does not act on.
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Caches a row's view lookups in the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public CardView card;
        public ImageView icon;
        public TextView title;

        public ViewHolder() {
        }
    }

    /**
     * Binds each AppEntry to a card row with its icon loaded by Glide, and animates each row as it
     * appears.
     */
    public class ExitListAdapter extends ArrayAdapter<AppEntry> {
        public Context context;
        public ArrayList<AppEntry> items;
        public int animRes;
        public int lastPosition;
        public int layoutRes;

        public ExitListAdapter(Context context, int layoutRes, ArrayList<AppEntry> items) {
            super(context, layoutRes, items);
            this.items = new ArrayList<>();
            this.layoutRes = layoutRes;
            this.context = context;
            this.items = items;
            this.animRes = 1;
            // -1 makes the first row (position 0) count as scrolling down, so it slides up from
            // the bottom.
            this.lastPosition = -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            this.animRes = position;
            this.animRes = position + 1;
            if (convertView == null) {
                LayoutInflater layoutInflater = ((Activity) this.context).getLayoutInflater();
                convertView = layoutInflater.inflate(this.layoutRes, parent, false);
                // The holder lives in an activity field shared by all rows. It is always set just
                // before use in this call, either newly built here or taken from the recycled
                // row's tag.
                ExitActivity.this.holder = new ViewHolder();
                ExitActivity.this.holder.icon = (ImageView) convertView.findViewById(R.id.exit_page_appicon);
                ExitActivity.this.holder.title = (TextView) convertView.findViewById(R.id.exit_page_appname);
                ExitActivity.this.holder.card = (CardView) convertView.findViewById(R.id.exit_card_view);
                convertView.setTag(ExitActivity.this.holder);
            } else {
                ExitActivity.this.holder = (ViewHolder) convertView.getTag();
            }
            AppEntry item = this.items.get(position);
            Glide.with(ExitActivity.this).load(item.iconUrl).into(ExitActivity.this.holder.icon);
            ExitActivity.this.holder.title.setText(item.name);
            ExitActivity.this.holder.title.setTextSize(18.0f);
            // A new listener is attached on every bind, so a recycled card always refers to its
            // current position, not the old one.
            ExitActivity.this.holder.card.setOnClickListener(new CardClickListener(this, position));
            // Slide in from below when scrolling down, from above when scrolling up
            if (position > this.lastPosition) {
                this.animRes = R.anim.up_from_bottom;
            } else {
                this.animRes = R.anim.down_from_top;
            }
            // Remembers this position so the next call can tell the scroll direction.
            this.lastPosition = position;
            convertView.startAnimation(AnimationUtils.loadAnimation(ExitActivity.this.getApplicationContext(), this.animRes));
            return convertView;
        }
    }

    public ArrayList<AppEntry> apps = new ArrayList<>();
    /**
     * Built during construction of the activity on the main thread, so handleMessage runs there
     * and may touch views sent from the background task.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only code 0 with at least one app builds the list; code 99 or an empty result leaves
            // the screen without list items.
            if (message.what == 0 && ExitActivity.this.shuffledApps.size() > 0) {
                if (ExitActivity.this.shuffledApps.size() >= 0) {
                    ExitActivity.this.listView = (ListView) ExitActivity.this.findViewById(R.id.listView_exit);
                    // Passes shuffledApps itself, so the adapter shows the entries in shuffled
                    // order.
                    ExitListAdapter exitListAdapter = new ExitListAdapter(ExitActivity.this, R.layout.exit_listview_listitem, ExitActivity.this.shuffledApps);
                    ExitActivity.this.listView.setAdapter(exitListAdapter);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title is removed and fullscreen set before setContentView, since window features
        // must be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_link_layout);
        this.context = this;

        exitButton = findViewById(R.id.orange_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the task to the background, then ends the process outright rather than
                // returning to earlier activities.
                ExitActivity.this.moveTaskToBack(true);
                Process.killProcess(Process.myPid());
                System.exit(0);
                ExitActivity.this.finish();
            }
        });
        rateButton = findViewById(R.id.orange_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's page in the store app; when no activity handles the market
                // scheme, the catch opens the web page instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ExitActivity.this.getApplicationContext().getPackageName()));
                try {
                    ExitActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ExitActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ExitActivity.this.getApplicationContext().getPackageName())));
                }
            }
        });
        // serverUrl must be set before the task starts, because loadApps reads it on the
        // background thread.
        this.serverUrl = SplashActivity.stringOrangeJNIExit();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isOnline = false;
        // Online only when an active network exists and reports connected-or-connecting,
        // available, and connected; any null or false result keeps isOnline false.
        if (!(activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting() || !((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isAvailable() || !((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnected())) {
            isOnline = true;
        }
        if (isOnline) {
            // Returns early so the offline alert below is never built when a fetch is started.
            new FetchAppsTask().execute();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Alert !");
        dialog.setMessage("Please Connect Internet !!!!");
        dialog.setCancelable(false);
        // The alert cannot be dismissed by back or outside taps, so the OK handler is the only way
        // out of it.
        dialog.setButton("OK", new ExitDialogClick(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens Beauty_Activity and closes this screen instead of going back in the stack.
        startActivity(new Intent(this, Beauty_Activity.class));
        finish();
    }

    // Posts this package name to the server and collects the listed apps, skipping this one
    public static void loadApps(ExitActivity exitActivity) {
        // An empty URL skips the request entirely, leaving apps empty.
        if (!exitActivity.serverUrl.equals("")) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            HttpPost httpPost = new HttpPost(exitActivity.serverUrl);
            try {
                ArrayList<BasicNameValuePair> params = new ArrayList<>(3);
                // The only form field sent is this app's package name, under the key packagename.
                params.add(new BasicNameValuePair("packagename", exitActivity.context.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                try {
                    // If execute or reading the body throws, the error is swallowed here and
                    // response keeps its earlier value for the parse below.
                    exitActivity.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
                } catch (Exception e) {
                    e.toString();
                }
                httpClient.getConnectionManager().shutdown();
                // Expects a JSON object whose data array holds objects with AppName, PkgName and
                // AppIcon. A missing key throws JSONException, which keeps the entries added so
                // far and drops the rest.
                JSONArray dataArray = new JSONObject(exitActivity.response).getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject appObject = dataArray.getJSONObject(i);
                    String appName = appObject.getString("AppName");
                    String pkgName = appObject.getString("PkgName");
                    String appIcon = appObject.getString("AppIcon");
                    exitActivity.ownPackage = exitActivity.getApplicationContext().getPackageName().trim();
                    // Skips the server's entry for this app itself, comparing against the trimmed
                    // package name.
                    if (!pkgName.equals(exitActivity.ownPackage)) {
                        AppEntry appEntry = new AppEntry();
                        appEntry.name = appName;
                        appEntry.packageName = pkgName;
                        appEntry.iconUrl = appIcon;
                        exitActivity.apps.add(appEntry);
                    }
                }
            } catch (JSONException e) {
                e.toString();
            } catch (IOException e) {
                e.toString();
            }
        }
    }
}
