/*
 * Runs the premium purchase screen. onCreate connects the billing client inline, branching on its
 * connection state. It then queries existing in-app purchases through a PurchaseListener, and
 * hides the buy UI if the user is already premium. Purchase results come back through
 * onPurchasesUpdated. Completed purchases go to handlePurchase, which either runs a consume task
 * for an unacknowledged purchase or grants premium when the purchase lists productId. grantPremium
 * saves the premium flag and turns off all ad switches in AdConfig.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.b0_2;
import androidx.appcompat.widget.j_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzu;

import base.AppInfoHelper;
import androidx.appcompat.app.AppCompatActivity;

import config.AdConfig;

import java.util.List;

import compat.ReceiverCompat;

import nfctag.reader.nfctag.writer.ngctag.task.R;

import org.json.JSONObject;

import listeners.PurchaseClickListener;
import listeners.PurchaseListener;

import helpers.LocaleHelper;

import ads.AdUtils;

import billing.BillingClient;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.BillingTask;
import billing.ConsumeParams;
import billing.PurchasesReceiver;
import billing.PurchasesUpdatedListener;

public class PurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Compared against each purchase's product list before premium is granted.
     */
    public final String productId = "nfctag.reader.nfctag.writer.shsholu";
    public BillingClient billingClient;
    public AppInfoHelper appInfoHelper;

    public LinearLayout buyLayout;
    public Button continueButton, buyNowButton;

    @Override
    public void onBackPressed() {
        // super is not called, so back opens ExitScreen and leaves this activity underneath it.
        startActivity(new Intent(PurchaseActivity.this, ExitScreen.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        appInfoHelper = new AppInfoHelper(getApplicationContext());
        LocaleHelper.attachClient(this, appInfoHelper.loadAppInfo());
        continueButton = findViewById(R.id.btnContinue);
        buyNowButton = findViewById(R.id.btnBuyNow);
        buyLayout = findViewById(R.id.llBuy);
        // Passing this activity as the updates listener is what routes purchase results into
        // onPurchasesUpdated.
        billingClient = new BillingClient(this, this);

        // Connect to the billing service
        PurchaseListener connectionListener = new PurchaseListener(this);
        if (billingClient.isReady()) {
            // Already connected: it only logs and reports event 6 through support, and does not
            // reconnect.
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            b0_2 support = billingClient.support;
            zzfe logEvent = zzff.zzv();
            logEvent.zzj(6);
            support.n((zzff) logEvent.zzc());
            BillingResult okResult = BillingResults.OK;
        } else if (billingClient.connectionState == 1) {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
            billingClient.support.m(LocaleHelper.buildResult(37, 6, BillingResults.ALREADY_CONNECTING));
        } else if (billingClient.connectionState == 3) {
            zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            billingClient.support.m(LocaleHelper.buildResult(38, 6, BillingResults.NOT_READY));
        } else {
            // The client is marked as connecting before the receiver is registered and the service
            // bound, so a second connect attempt meanwhile takes the branch for a connection
            // already in progress.
            billingClient.connectionState = 1;
            b0_2 broadcastManager = billingClient.broadcastManager;
            // One receiver listens for both the purchases-updated and the alternative-billing
            // broadcasts.
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            PurchasesReceiver receiver = (PurchasesReceiver) broadcastManager.f;
            Context receiverContext = (Context) broadcastManager.e;
            // The registered flag stops the same receiver from being registered twice when setup
            // runs again after a failure.
            if (!receiver.registered) {
                int sdkInt = Build.VERSION.SDK_INT;
                b0_2 receiverOwner = receiver.manager;
                // From API 33 registration goes through ReceiverCompat, since the platform added
                // receiver export flags at that level; older devices use the plain
                // registerReceiver call.
                if (sdkInt >= 33) {
                    ReceiverCompat.registerReceiver(receiverContext, (PurchasesReceiver) receiverOwner.f, filter);
                } else {
                    receiverContext.registerReceiver((PurchasesReceiver) receiverOwner.f, filter);
                }
                receiver.registered = true;
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.");
            // The connection object carries connectionListener, which is told the setup result
            // once the bind completes.
            billingClient.serviceConnection = new BillingServiceConnection(billingClient, connectionListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // The billing service is resolved explicitly, and the bind goes ahead only when the
            // first match belongs to the Play Store package and has a class name.
            List<ResolveInfo> services = billingClient.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            int errorCode;
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", billingClient.libraryVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A false return means the system
                        // refused the bind.
                        if (billingClient.context.bindService(bindIntent, billingClient.serviceConnection, 1)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.");
                        } else {
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                            // Each failure branch resets connectionState to 0 so a later connect
                            // can retry, and reports its own code: 39 when the bind is refused, 40
                            // for a wrong package or missing class, 1 for missing service info,
                            // and 41 when no service is found.
                            billingClient.connectionState = 0;
                            zzb.zzi("BillingClient", "Billing service unavailable on device.");
                            billingClient.support.m(LocaleHelper.buildResult(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
                        }
                    } else {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                        billingClient.connectionState = 0;
                        zzb.zzi("BillingClient", "Billing service unavailable on device.");
                        billingClient.support.m(LocaleHelper.buildResult(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
                    }
                } else {
                    errorCode = 1;
                    billingClient.connectionState = 0;
                    zzb.zzi("BillingClient", "Billing service unavailable on device.");
                    billingClient.support.m(LocaleHelper.buildResult(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
                }
            } else {
                errorCode = 41;
                billingClient.connectionState = 0;
                zzb.zzi("BillingClient", "Billing service unavailable on device.");
                billingClient.support.m(LocaleHelper.buildResult(errorCode, 6, BillingResults.BILLING_UNAVAILABLE));
            }
        }

        // Query existing in-app purchases
        PurchaseListener queryListener = new PurchaseListener(this);
        // bindService completes asynchronously, so right after a fresh connect this check can
        // fail; the listener then receives an empty purchase list.
        if (!billingClient.isReady()) {
            billingClient.support.m(LocaleHelper.buildResult(2, 9, BillingResults.NOT_READY));
            queryListener.onPurchasesQueried(zzu.zzk());
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzj("BillingClient", "Please provide a valid product type.");
            billingClient.support.m(LocaleHelper.buildResult(50, 9, BillingResults.INVALID_PRODUCT_TYPE));
            queryListener.onPurchasesQueried(zzu.zzk());
        } else if (billingClient.execute(
                                new BillingTask(billingClient, "inapp", queryListener, 3),
                                30000L,
                                new j_2(billingClient, queryListener, 13),
                                billingClient.getHandler())
                        == null) {
            BillingResult billingResult = billingClient.getCurrentResult();
            billingClient.support.m(LocaleHelper.buildResult(25, 9, billingResult));
            queryListener.onPurchasesQueried(zzu.zzk());
        }

        // A user who is already premium sees no buy section, and the continue button is
        // relabelled.
        if (AdUtils.isPremium(this)) {
            buyLayout.setVisibility(View.INVISIBLE);
            continueButton.setText("Get Start");
        }

        // Code 0 handles buying and code 1 handles continuing.
        buyNowButton.setOnClickListener(new PurchaseClickListener(this, 0));
        continueButton.setOnClickListener(new PurchaseClickListener(this, 1));

    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // In Play Billing response codes, 0 is OK, 1 is user cancelled and 7 is item already
        // owned; the code grants premium at once for an owned item and ignores a cancel.
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // The state is checked here and again inside handlePurchase, so only completed
                // purchases are processed.
                if (handlePurchaseState(purchase) == 1) {
                    handlePurchase(purchase);
                }
            }
        } else if (responseCode == 1) {

        } else if (responseCode == 7) {
            grantPremium();
        }
    }


    /**
     * Handles one completed purchase: an unacknowledged one is sent to the consume task with every
     * readiness check reported on failure, and any other one grants premium only when its products
     * include productId.
     */
    private void handlePurchase(Purchase purchase) {

        if (handlePurchaseState(purchase) == 1) {
            PurchaseListener listener = new PurchaseListener(this);
            JSONObject jo = purchase.c;
            // optBoolean defaults to true, so a purchase without an "acknowledged" key takes the
            // premium-granting branch.
            if(!jo.optBoolean("acknowledged", true)) {
                ConsumeParams consumeParams = new ConsumeParams();
                // The token is read from "token", falling back to "purchaseToken"; optString
                // returns an empty string when a key is missing, and the isEmpty check below turns
                // that into EMPTY_TOKEN with code 26.
                consumeParams.purchaseToken = jo.optString("token", jo.optString("purchaseToken"));
                String purchaseToken = consumeParams.purchaseToken;
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                } else {
                    if (!billingClient.isReady()) {
                        BillingResult billingResult = BillingResults.NOT_READY;
                        billingClient.support.m(LocaleHelper.buildResult(2, 3, billingResult));
                        listener.onFailure(billingResult);
                    } else {
                        if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
                            zzb.zzj("BillingClient", "Please provide a valid purchase token.");
                            BillingResult billingResult = BillingResults.EMPTY_TOKEN;
                            billingClient.support.m(LocaleHelper.buildResult(26, 3, billingResult));
                            listener.onFailure(billingResult);
                        } else if (!billingClient.subscriptionsSupported) {
                            BillingResult billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                            billingClient.support.m(LocaleHelper.buildResult(27, 3, billingResult));
                            listener.onFailure(billingResult);
                        } else if (billingClient.execute(
                                                new BillingTask(
                                                        billingClient,
                                                        consumeParams,
                                                        listener, 1),
                                                30000L,
                                                new j_2(
                                                        billingClient,
                                                        listener, 12),
                                                billingClient.getHandler())
                                        == null) {
                            BillingResult billingResult = billingClient.getCurrentResult();
                            billingClient.support.m(LocaleHelper.buildResult(25, 3, billingResult));
                            listener.onFailure(billingResult);
                        }
                    }
                }
            }else {
                if (purchase.a().contains(productId)) {
                    grantPremium();
                }
            }
        }
    }


    // 1 when the purchase is complete, 2 when it is pending
    private int handlePurchaseState(Purchase purchase) {
        // A missing purchaseState counts as 1; only state 4 maps to 2. For example, state 0 gives
        // 1 and state 4 gives 2.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        return purchaseState != 4 ? 1 : 2;
    }

    /**
     * Saves isPremium as true in the "isPremium_const" preferences using apply, which writes in
     * the background. It then switches off all ad flags for this process and shows the premium
     * form of the screen.
     */
    public void grantPremium() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("isPremium_const",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isPremium", true);
        editor.apply();
        AdConfig.showInterstitial = false;
        AdConfig.showBanner = false;
        AdConfig.showNative = false;
        buyLayout.setVisibility(View.INVISIBLE);
        continueButton.setText("Get Start");
    }
}
