package com.inmobi.configsdk.apiConfig

import android.content.Context
import com.inmobi.configsdk.DatastorePreferences
import com.inmobi.configsdk.awaitValue
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ApiConfigImplTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Copy-on-write, because the server's handler thread appends while the test thread reads.
     */
    private val requestedPaths = CopyOnWriteArrayList<String>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the base URL below uses the one it chose.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requestedPaths += path
            // Any path other than abc's file gets a 404 with a JSON message, and the test expects
            // that message on the logged error.
            val (code, body) = if (path == "/abc-config.json") 200 to CONFIG else 404 to """{"message": "no such publisher"}"""
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Set before each test so that ConfigRetrofitService, which reads it on every call,
        // targets this server.
        ConfigAPI.BASE_URL_PROD_URL = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun downloadSavesTheServersValuesByType() {
        ApiConfigImpl().getInstance().downloadAllConfigs(context, "abc")

        awaitValue(true) { DatastorePreferences.getBooleanConfig(context, "FOLDER_DEALS_CTA_TO_MERCHENT") }
        awaitValue(8L) { DatastorePreferences.getLongConfig(context, "FOLDER_WIDGET_NUDGE_POPUP_INTERVAL") }
        awaitValue("TYPE_SERVER") { DatastorePreferences.getStringConfig(context, "FOLDER_APP_REC_UI_TYPE") }
        // The key the server sent that the store doesn't know reads back empty.
        assertEquals("", DatastorePreferences.getStringConfig(context, "FOLDER_UNKNOWN_KEY"))
        // The publisher name becomes the file name: "abc" gives /abc-config.json, fetched exactly
        // once.
        assertEquals(listOf("/abc-config.json"), requestedPaths)
    }

    @Test
    fun errorReplyOrFailedConnectionIsLoggedAndSavesNothing() {
        DatastorePreferences.saveLongConfig(context, "FOLDER_SKIP_DELAY", 41L)
        awaitValue(41L) { DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY") }

        ApiConfigImpl().getInstance().downloadAllConfigs(context, "missing")
        awaitValue(true) { ShadowLog.getLogs().any { it.throwable?.message == "no such publisher" } }

        // With the server stopped, the next download fails to connect, and the logged error's
        // cause is an IOException.
        server.stop(0)
        ApiConfigImpl().getInstance().downloadAllConfigs(context, "abc")
        awaitValue(true) { ShadowLog.getLogs().any { it.throwable?.cause is IOException } }

        // Neither failure overwrote the value saved before.
        assertEquals(41L, DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY"))
    }

    @Test
    fun fetchAllConfigsSavesFalseForAnyBooleanButTrueAndDefaultsForKeysNotSentOrNotNumeric() {
        DatastorePreferences.saveBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN", true)
        DatastorePreferences.saveLongConfig(context, "FOLDER_SKIP_DELAY", 42L)
        awaitValue(true) { DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN") }
        awaitValue(42L) { DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY") }

        // Calls fetchAllConfigs directly with a list, so no network is involved.
        ApiConfigImpl().fetchAllConfigs(context, listOf(ApiConfig("FOLDER_SHOW_WIDGET_SETUP_SCREEN", "yes"), ApiConfig("FOLDER_SKIP_DELAY", "soon")))

        // Boolean text other than "true" saves false, and a non-numeric long saves the default, 2.
        awaitValue(false) { DatastorePreferences.getBooleanConfig(context, "FOLDER_SHOW_WIDGET_SETUP_SCREEN") }
        awaitValue(2L) { DatastorePreferences.getLongConfig(context, "FOLDER_SKIP_DELAY") }
    }

    private companion object {
        const val CONFIG = """[
            {"key": "FOLDER_DEALS_CTA_TO_MERCHENT", "value": "true"},
            {"key": "FOLDER_WIDGET_NUDGE_POPUP_INTERVAL", "value": "8"},
            {"key": "FOLDER_APP_REC_UI_TYPE", "value": "TYPE_SERVER"},
            {"key": "FOLDER_UNKNOWN_KEY", "value": "x"}
        ]"""
    }
}
