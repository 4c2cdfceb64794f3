// Stand-in for the Zendesk Support SDK's help centre screen (zendesk.support.guide), which no
// package registry serves. Only the members this app calls. There is no help desk behind it: the
// screen names the requested article sections and says where help is found.
package zendesk.support.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class HelpCenterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Help Center"
        val sections = intent?.getLongArrayExtra(EXTRA_SECTION_IDS)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            text = if (sections == null || sections.isEmpty()) {
                "Help Center"
            } else {
                "Help Center\n\nSections: " + sections.joinToString()
            }
        })
    }

    class Builder internal constructor() {
        private var sectionIds: LongArray? = null
        private var categoriesCollapsed = false

        fun withArticlesForSectionIds(vararg sectionIds: Long): Builder {
            this.sectionIds = sectionIds
            return this
        }

        fun withCategoriesCollapsed(categoriesCollapsed: Boolean): Builder {
            this.categoriesCollapsed = categoriesCollapsed
            return this
        }

        fun show(context: Context) {
            val intent = Intent(context, HelpCenterActivity::class.java)
            sectionIds?.let { intent.putExtra(EXTRA_SECTION_IDS, it) }
            intent.putExtra(EXTRA_CATEGORIES_COLLAPSED, categoriesCollapsed)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_SECTION_IDS = "HelpCenterActivity.SECTION_IDS"
        private const val EXTRA_CATEGORIES_COLLAPSED = "HelpCenterActivity.CATEGORIES_COLLAPSED"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
