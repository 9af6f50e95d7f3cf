package com.lanrania.module_custom.story

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lanrania.module_custom.ad.AdSimpleUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows an operation card's full image zoomable (its cover when the image is missing), moves through the series and saves it to the gallery. */
class CardPreviewActivity : StoryBaseActivity() {
    /**
     * Replaced by change(), and saved across recreation.
     */
    internal lateinit var current: StoryItem
    internal val image by lazy { ZoomStoryImage(this) }
    internal val stage by lazy { FrameLayout(this) }
    internal lateinit var status: TextView
    internal lateinit var saveButton: View
    /**
     * True only after the current card's image has loaded. save() requires it.
     */
    internal var ready = false
    internal var saving = false
    private var source = ""
    private var siblings = emptyList<StoryItem>()
    private lateinit var previous: View
    private lateinit var next: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the intent, so a recreated screen reopens the card the user had
        // moved to. A missing item finishes the activity.
        current = (savedInstanceState?.getSerializable("item") ?: intent.getSerializableExtra("item")) as? StoryItem ?: return finish()
        with(StoryUi) {
            root.add(header(this@CardPreviewActivity, current.title, { finish() }, favorite(current)))
            stage.addView(image, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
            val card = column(12).apply { add(stage, -1, 0, weight = 1f) }
            heroSurface(card, current.kind, 22, current.cover)
            root.add(column().apply {
                setPadding(dp(18), 0, dp(18), 0)
                add(card, -1, 0, weight = 1f)
            }, -1, 0, weight = 1f)
            status = label("", 12, color = muted).apply { gravity = Gravity.CENTER; minHeight = dp(48) }
            root.add(status, top = 8)
            // Paging goes through AdSimpleUtils.checkShowPay. change() runs only from its
            // callback.
            previous = action("上一张") { AdSimpleUtils.checkShowPay(this@CardPreviewActivity, 1) { change(-1) } }
            saveButton = action("保存", true, "download") { save() }
            next = action("下一张") { AdSimpleUtils.checkShowPay(this@CardPreviewActivity, 1) { change(1) } }
            footer.add(row().apply {
                add(previous, 0, 48, weight = 1f)
                add(View(context), 10, 1)
                add(saveButton, 0, 48, weight = 1f)
                add(View(context), 10, 1)
                add(next, 0, 48, weight = 1f)
            })
            root.add(footer)
        }
        // Siblings are still empty here, so the index is -1 and both arrows start disabled.
        updateNavigation()
        show()
        lifecycleScope.launch {
            val parent = intent.getSerializableExtra("series") as? StoryItem ?: current.parentIdentity()
            // Cancellation is rethrown. Any other failure leaves only the current card, which
            // keeps both arrows disabled.
            siblings = try { repo.items(parent) } catch (error: CancellationException) { throw error } catch (_: Exception) { listOf(current) }
            updateNavigation()
        }
    }

    /** Opens the current card: the full image of its detail, or the cover as a preview when there is none. */
    internal fun show() {
        // Reset first, so save() cannot act on the previous card's image.
        ready = false
        saveButton.isEnabled = false
        saveButton.alpha = .5f
        status.text = "正在打开操作卡…"
        status.setOnClickListener(null)
        image.reset()
        // Captured so that a slow detail result for a card the user has left is dropped by the key
        // check.
        val item = current
        lifecycleScope.launch {
            // A failed or blank detail falls back to the cover and marks it as a preview.
            val full = try { repo.detail(item).mediaUrl } catch (error: CancellationException) { throw error } catch (_: Exception) { "" }
            if (item.key == current.key) loadImage(full.ifBlank { item.cover }, full.isBlank())
        }
    }

    internal fun loadImage(source: String, preview: Boolean) {
        // Read by save(). A cover fallback overwrites it with the cover.
        this.source = source
        Glide.with(this).load(source).listener(CardImageListener(current.key, this, source, preview)).into(image)
    }

    private fun change(direction: Int) {
        val target = siblings.indexOfFirst { it.key == current.key } + direction
        // Stops at the ends instead of wrapping.
        if (target !in siblings.indices) return
        current = siblings[target]
        val header = root.getChildAt(0) as LinearLayout
        // Assumes the favorite button is the header's last child. It is replaced with one for the
        // new card.
        header.removeViewAt(header.childCount - 1)
        with(StoryUi) { header.add(favorite(current), 48, 48) }
        updateNavigation()
        show()
    }

    private fun updateNavigation() {
        val index = siblings.indexOfFirst { it.key == current.key }
        setNavigationState(previous, index > 0)
        // Next is enabled only when the card is found and not last. For example, with 5 siblings
        // at index 4 it is off.
        setNavigationState(next, index in 0 until siblings.lastIndex)
    }

    private fun save() {
        // Ignores taps before the image loads and while a save runs.
        if (!ready || saving) return
        saving = true
        saveButton.isEnabled = false
        // Copied so that changing cards mid-save still saves the image that was shown.
        val url = source
        lifecycleScope.launch {
            val saved = try {
                // The extension comes from the path without the query: ".../a.jpg?x=1" gives
                // "jpg". No dot gives "png".
                val file = repo.download(url, url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "png")) { _, _ -> }
                withContext(Dispatchers.IO, SaveToGallery(file))
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                false
            }
            saving = false
            // Re-enabled only if the current card is still loaded, since it may have changed
            // during the save.
            saveButton.isEnabled = ready
            Toast.makeText(this@CardPreviewActivity, if (saved) "已保存到相册" else "保存失败，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("item", current)
    }
}
