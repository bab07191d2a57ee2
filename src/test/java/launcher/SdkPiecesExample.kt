/*
 * Runs one pass through several Appodeal SDK pieces under Robolectric and prints what each one
 * returns. The pieces are activity and session tracking, the service manager with an Adjust-backed
 * service, the event reporter posting to a local HTTP server, the consent requester, and an ad
 * adapter created by class name. run moves through them in order, using waitUntil so that each
 * piece's background or posted work finishes before the next step. The types after the class
 * supply the device, app, user and context data and the ad callback these pieces are given. The
 * event store is kept in the companion so that it stays referenced, and main runs the class
 * through AppLauncher.runAsProgram.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.appodeal.ads.MutablePurchaseValidationResult
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobRequestParams
import com.appodeal.ads.context.ActivityLifecycleTracker
import com.appodeal.ads.context.AppContextProvider
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.inapp.InAppPurchaseValidateCallback
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import com.appodeal.ads.modules.common.internal.log.LogEvent
import com.appodeal.ads.modules.common.internal.service.Purchasable
import com.appodeal.ads.modules.common.internal.service.RevenueTracker
import com.appodeal.ads.modules.common.internal.service.Service
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceDataProvider
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.regulator.usecases.ConsentInfoRequester
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.services.adjust.purchasable.AdjustPurchasable
import com.appodeal.ads.services.adjust.util.attributionToMap
import com.appodeal.ads.services.adjust.util.loadAttribution
import com.appodeal.ads.services.getServiceManager
import com.appodeal.ads.services.stack_analytics.event_service.EventReporter
import com.appodeal.ads.services.stack_analytics.event_service.PayloadProvider
import com.appodeal.ads.services.stack_analytics.event_service.SQLiteEventStore
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.utils.reflection.ReflectionClassCreator
import com.appodeal.ads.utils.session.SessionJsonBuilder
import com.appodeal.ads.utils.session.SessionTrackerFacade
import com.appodeal.consent.Consent
import com.appodeal.consent.ConsentManager
import com.google.android.gms.ads.AdRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ad SDK's part for the com.appodeal.ads.* pieces (README): what the SDK does with each piece,
 * once, printing what comes back. The classes after it are what the SDK hands to the pieces; the
 * pieces' tests use them too.
 */
@RunWith(RobolectricTestRunner::class)
class SdkPiecesExample {

    @Test
    fun run() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Registering the tracker feeds the application's activity lifecycle into
        // AppContextProvider, whose activity flow the session tracker reads.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker(AppContextProvider))
        val seen = mutableListOf<String>()
        // The callback records resumed and paused in arrival order; the waits below count entries
        // to know that each event arrived.
        SessionTrackerFacade.addLifecycleCallback(object : ActivityProvider.LifecycleCallback {
            override fun onActivityResumed(activity: Activity?) { seen += "resumed" }
            override fun onActivityPaused(activity: Activity?) { seen += "paused" }
        })
        SessionTrackerFacade.start()
        // the tracker listens to the activity flow from its own thread: the activity starts once it does
        (AppContextProvider.activityFlow as MutableSharedFlow<*>).subscriptionCount.first { it > 0 }
        // setup takes the activity to resumed, which gives the first "resumed". The pause and
        // resume that follow add "paused" and "resumed", so the list reaches sizes 1, 2 and 3.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        waitUntil { seen.size == 1 }
        activity.pause()
        waitUntil { seen.size == 2 }
        activity.resume()
        waitUntil { seen.size == 3 }
        println("Activity flow: ${AppContextProvider.resumedActivity?.javaClass?.simpleName} resumed; the session tracker saw $seen")
        // A current session must exist by now; otherwise the !! fails the run.
        println("Session: ${jsonObject(SessionJsonBuilder(SessionTrackerFacade.currentSession()!!.activeSession))}")

        val services = getServiceManager()
        val adjust = AdjustService(app)
        // emitServices registers the service with the manager before logEvent and trackRevenue, so
        // both reach it and show up in adjust.calls as the event name and the RevenueInfo.
        services.emitServices(listOf(adjust))
        services.logEvent("level_up", mapOf("level" to 3))
        services.trackRevenue(RevenueInfo("admob", "banner", 0.01, "USD"))
        // ifEmpty prints "none yet" when no service supplied data, for example when attribution
        // could not be loaded.
        println("Adjust service: got ${adjust.calls}; attribution: ${services.collectServiceData().map { it.data }.ifEmpty { "none yet" }}")
        // Validation goes to the service's Purchasable, which AdjustService delegates to
        // AdjustPurchasable; the callback prints either success or the error descriptions.
        services.validatePurchase(coinsPurchase, object : InAppPurchaseValidateCallback {
            override fun onInAppPurchaseValidateSuccess(purchase: InAppPurchase, errors: List<ServiceError>?) =
                println("Purchase validated")
            override fun onInAppPurchaseValidateFail(purchase: InAppPurchase, errors: List<ServiceError>) =
                println("Purchase validation failed: ${errors.map { it.description }}")
        }, MutablePurchaseValidationResult())

        // The server is bound and listening before the reporter is given its URL.
        val server = EventServer()
        // open is given an empty callback, and the store is also kept in eventStore.
        val store = SQLiteEventStore().apply { open(app) {} }.also { eventStore = it }
        // it posts the newest reportSize (1) events once it holds more than that
        val reporter = EventReporter(app, PayloadProvider(app, HostDevice(), HostApp, HostUser), server.url, 1, 0, "debug", store)
        reporter.addEvent(LogEvent("launch", "app_launched", null, "debug"))
        // The first event is only stored, not posted, because the store does not yet hold more
        // than one event.
        waitUntil { store.size() == 1L }
        reporter.addEvent(LogEvent("level", "level_up", "level 3", "debug"))
        // The second event takes the store past one, so a batch is posted; poll waits up to 10 s,
        // and the !! fails the run if nothing arrived.
        val events = server.bodies.poll(10, TimeUnit.SECONDS)!!.getJSONArray("events")
        println("Events stored: app_launched, level_up; batch posted to ${server.url}: ${List(events.length()) { events.getJSONObject(it).getString("event") }}")
        server.stop()

        // getOrThrow ends the run with the failure if the consent request failed.
        val consent = ConsentInfoRequester(ConsentManager).requestConsentInfo(app, HostApp.sdkKey, Consent.Status.REQUIRED,
            Consent.Zone.GDPR, Consent(Consent.Status.UNKNOWN, Consent.Zone.UNKNOWN)).getOrThrow()
        println("Consent: zone ${consent.consent.zone}, status ${consent.consent.status}, form to show: ${consent.shouldShow}")

        // The adapter class is looked up by its name, and getOrThrow fails the run if it cannot be
        // created.
        val banner = ReflectionClassCreator()
            .createInstance<UnifiedBanner>("com.appodeal.ads.adapters.admobnative.banner.NativeBannerAdapter").getOrThrow()
        println("Created by name: ${banner.javaClass.name}")
        val calls = AdCalls()
        banner.load(HostContext, PhoneBanner, UnifiedAdmobRequestParams("ad-unit", AdRequest.Builder().build()), calls)
        // The adapter posts its results to the main thread; idling delivers them into calls before
        // they are printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("Native banner: ${calls.calls}")
        // The banner is destroyed only after its result has been printed.
        banner.onDestroy()
    }

    companion object {
        /** The SDK keeps its event store open while the process lives (unreferenced, it would warn it was never closed). */
        private var eventStore: SQLiteEventStore? = null

        /**
         * JvmStatic gives the class a static main, so it can run as a program.
         */
        @JvmStatic
        fun main(args: Array<String>): Unit = AppLauncher.runAsProgram(SdkPiecesExample::class.java)
    }
}

/** Waits until the condition holds, running meanwhile what the pieces post to the main thread. */
internal fun waitUntil(condition: () -> Boolean) {
    // Polls for at most 10 s; once the deadline passes, check throws IllegalStateException with
    // "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Running the main looper each round lets posted work happen that the condition may depend
        // on, and the 10 ms sleep gives background threads time to run.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A purchase as the app hands it to the SDK. */
internal val coinsPurchase = InAppPurchase(
    InAppPurchase.Type.InApp, "coins", "token", "payload", "$4.99", "USD", "order-1", "sig", 1000L, mapOf("level" to "3")
)

/** An Adjust-backed service, as the SDK connects it: Adjust validates purchases and gives the attribution. */
internal class AdjustService(private val context: Context, adjust: AdjustPurchasable = AdjustPurchasable()) :
    Service<Unit, Unit>, RevenueTracker, ServiceDataProvider, Purchasable by adjust {
    // info.name is the key under which this service's data is returned.
    override val info = ServiceInfo("adjust")
    val calls = mutableListOf<Any>()
    // calls keeps event names and RevenueInfo objects in the order they arrive.
    override suspend fun logEvent(event: String, params: Map<String, Any?>?) { calls += event }
    override suspend fun trackRevenue(revenueInfo: RevenueInfo) { calls += revenueInfo }
    // getOrNull turns a failed attribution load into null, so no ServiceData is returned in that
    // case.
    override fun getServiceData() = loadAttribution(context).getOrNull()?.let { ServiceData(info.name, it.attributionToMap()) }
}

/** What the SDK knows of the device, the app and its user. */
internal class HostDevice(@Volatile var online: Boolean = true) : DeviceData {
    /**
     * Because online is volatile, a change to it is visible to any thread that reads isConnected.
     */
    override val isConnected get() = online
    /**
     * A fixed timestamp makes every payload carry the same value.
     */
    override val timeStamp = 1_700_000_000L
}

/**
 * Fixed application data for the payload provider; sdkKey is also passed to the consent request.
 * The framework and plugin fields are null, and segmentId is -1.
 */
internal object HostApp : ApplicationData {
    override val uptime = 5000L
    override val uptimeMono = 4000L
    override val sessionUuid = "session-1"
    override val sdkVersion = "3.0.0"
    override val sdkKey = "app-key"
    override val frameworkName = null
    override val frameworkVersion = null
    override val pluginVersion = null
    override val segmentId = -1L
}

/**
 * Fixed user data: an advertising id, no cached token and no extra data, and it reports that the
 * id was not generated.
 */
internal object HostUser : UserPersonalData {
    override val ifa = "ifa-1"
    override val cachedToken = null
    override val extraData = null
    override fun wasAdIdGenerated() = false
}

internal object HostContext : ContextProvider {
    /**
     * Read on each access, so it always gives the current test's application.
     */
    override val applicationContext: Context get() = RuntimeEnvironment.getApplication()
}

internal object PhoneBanner : UnifiedBannerParams {
    /**
     * Answers false for every context.
     */
    override fun needLeaderBoard(context: Context) = false
}

/** The SDK's side of an ad load: keeps what the adapter reports. */
internal class AdCalls : UnifiedBannerCallback, UnifiedMrecCallback {
    val calls = mutableListOf<String>()
    /**
     * Each callback appends one string, so calls lists what the adapter reported in order, with
     * sizes or error details.
     */
    override fun onAdLoaded(view: View?, width: Int, height: Int) { calls += "loaded $width x $height" }
    override fun onAdLoaded(view: View?) { calls += "loaded" }
    override fun onAdClicked() { calls += "clicked" }
    override fun onAdLoadFailed(error: LoadingError) { calls += "failed $error" }
    override fun printError(message: String?, code: Int) { calls += "error $message $code" }
}

/** The SDK's event server, on this machine: keeps each posted batch and answers {}. */
internal class EventServer {
    val bodies = LinkedBlockingQueue<JSONObject>()
    /**
     * Port 0 lets the system pick a free port; url then reads the actual port from the bound
     * address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/events") { exchange ->
            bodies += JSONObject(exchange.requestBody.readBytes().decodeToString())
            // The length 2 matches the two bytes of "{}" that are written next.
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/events"
    fun stop() = server.stop(0)
}
