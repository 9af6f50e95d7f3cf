/*
 * Fetches story content as JSON over HTTP, checks the answer's `code`/`data` envelope, and turns
 * the `data` into story items, details, categories and word lists. Answer bodies are cached in
 * memory, keyed by the full request URL. `load` runs a block under a 15-second timeout and adds a
 * `Refresh` coroutine element that tells `data` whether to skip the cache. `download` saves media
 * files to the cache directory and reuses them on later calls. One shared instance is obtained
 * through `get`.
 */
package com.lanrania.module_custom.story

import android.content.Context
import com.lanrania.lib_base.api.serverUrl
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

// A literal "null" value is treated as missing.
fun JSONObject.text(key: String): String {
    // `optString` gives "" for a missing key. Escaped "\n" pairs become real line breaks before
    // trimming; for example, "a\\nb " becomes "a" and "b" on two lines.
    val value = optString(key).takeUnless { it == "null" }.orEmpty()
    return value.replace("\\n", "\n").trim()
}

/**
 * Entries that are not objects are dropped.
 */
fun JSONArray.objects(): List<JSONObject> =
    (0 until length()).mapNotNull { optJSONObject(it) }

/** Story content from the content server; answers are kept in memory and served again unless a load asks to refresh. */
class StoryRepository private constructor(private val context: Context) {
    class Loaded<T>(val value: T)

    /** Marks the requests of a [load] block that must bypass the cache. */
    private class Refresh(val refresh: Boolean) : AbstractCoroutineContextElement(Refresh) {
        /**
         * This key lets `coroutineContext[Refresh]` find the element inside `data`.
         */
        companion object Key : CoroutineContext.Key<Refresh>
    }

    companion object {
        private const val TIMEOUT = 15_000L
        @Volatile private var instance: StoryRepository? = null
        /**
         * Double-checked locking ensures only one instance is made. Keeping the application
         * context avoids holding on to an activity.
         */
        fun get(context: Context): StoryRepository = instance ?: synchronized(this) {
            instance ?: StoryRepository(context.applicationContext).also { instance = it }
        }
    }

    private val base = serverUrl("https://story-content.example/story/")
    private val client = OkHttpClient()
    private val cache = ConcurrentHashMap<String, String>()

    /**
     * One 15-second timeout covers every request in the block. The `Refresh` element is passed
     * down to nested calls, and calls made outside `load` have none, so they read the cache.
     */
    suspend fun <T> load(refresh: Boolean, block: suspend () -> T): Loaded<T> =
        withTimeout(TIMEOUT) { withContext(Refresh(refresh)) { Loaded(block()) } }

    suspend fun items(parent: StoryItem): List<StoryItem> =
        items("items", "kind" to parent.kind.name, "specialId" to parent.specialId, "categoryId" to parent.categoryId)

    suspend fun detail(item: StoryItem): StoryDetail {
        val data = data("detail", "kind" to item.kind.name, "specialId" to item.specialId, "mid" to item.mid,
            "id" to item.id, "materialId" to item.materialId) as JSONObject
        // A missing "pages" array gives no pages. Pages are ordered by "sort", which defaults to
        // 0.
        val pages = data.optJSONArray("pages")?.objects().orEmpty()
            .map { StoryPage(it.text("image"), it.text("sound"), it.optInt("sort")) }.sortedBy { it.sort }
        return StoryDetail(item, pages, data.text("mediaUrl"), data.text("author"), data.text("country"),
            data.text("publisher"), data.text("target"), data.text("point"), data.text("draft"), data.text("planCard"))
    }

    suspend fun hotWords(): List<String> = (data("hot") as JSONArray).let { words -> (0 until words.length()).map { words.getString(it) } }

    suspend fun search(kind: StoryKind, text: String, page: Int): List<StoryItem> =
        items("search", "kind" to kind.name, "q" to text, "page" to page, "size" to 40)

    suspend fun activities(): List<StoryItem> = items("activities")

    suspend fun recommend(kind: StoryKind): List<StoryItem> = items("recommend", "kind" to kind.name)

    suspend fun tabs(kind: StoryKind): List<StoryCategory> =
        (data("tabs", "kind" to kind.name) as JSONArray).objects().map { StoryCategory(it.optInt("id"), it.text("title")) }

    /** Downloads [url] into the cache directory once; later calls reuse the file. */
    suspend fun download(url: String, ext: String, progress: (done: Long, total: Long) -> Unit): File {
        // The name comes from the URL's hash shown unsigned; for example, hash -1 becomes
        // 4294967295.
        val file = File(context.cacheDir, "story/${url.hashCode().toUInt()}.$ext")
        if (file.exists()) return file
        file.parentFile?.mkdirs()
        // Writing to ".part" and renaming at the end means the final path only ever holds complete
        // files.
        val part = File(file.path + ".part")
        fetch(url).use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            withContext(Dispatchers.IO) {
                val body = response.body!!
                // `contentLength` is -1 when the server gives no length, and that -1 is passed to
                // `progress` as-is.
                val total = body.contentLength()
                var done = 0L
                body.byteStream().use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(16 * 1024)
                        while (true) {
                            // Checked between chunks so that cancelling the coroutine stops the
                            // copy.
                            ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // Runs on the IO dispatcher, once per chunk read.
                            progress(done, total)
                        }
                    }
                }
            }
        }
        if (!part.renameTo(file)) throw IOException("cannot keep $file")
        return file
    }

    private suspend fun items(path: String, vararg query: Pair<String, Any>) =
        (data(path, *query) as JSONArray).objects().map { StoryItem.restore(it) }

    /** The `data` of a `{"code":10000,"data":…}` answer, from the cache unless the running load refreshes. */
    private suspend fun data(path: String, vararg query: Pair<String, Any>): Any {
        // `addPathSegments` splits the path on slashes. Values go through `toString`, so page 2
        // becomes "2".
        val url = base.toHttpUrl().newBuilder().addPathSegments(path)
            .apply { query.forEach { (key, value) -> addQueryParameter(key, value.toString()) } }.build().toString()
        // Refresh skips the cached body and always fetches.
        val body = cache[url].takeUnless { coroutineContext[Refresh]?.refresh == true } ?: fetch(url).use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            withContext(Dispatchers.IO) { response.body!!.string() }
        }
        val json = JSONObject(body)
        // Anything other than `code` 10000 fails, using "msg" if present or else "code N".
        if (json.optInt("code") != 10000) throw IOException(json.optString("msg", "code ${json.optInt("code")}"))
        // Only answers that passed the `code` check are stored; a refresh overwrites the older
        // entry.
        cache[url] = body
        return json.get("data")
    }

    private suspend fun fetch(url: String): Response = suspendCancellableCoroutine { continuation ->
        val call = client.newCall(Request.Builder().url(url).build())
        // Cancelling the coroutine also cancels the HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
            // If the coroutine was cancelled before the response arrived, the response is closed
            // instead of being handed on.
            override fun onResponse(call: Call, response: Response) = continuation.resume(response) { response.close() }
        })
    }
}
