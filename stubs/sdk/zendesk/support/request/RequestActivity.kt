// Stand-in for the Zendesk Support SDK's request (feedback) screen (zendesk.support.request),
// which no package registry serves. Only the members this app calls. There is no help desk behind
// it: the screen opens and shows its title, and no request is sent.
package zendesk.support.request

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class RequestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Send Feedback"
        val padding = (16 * resources.displayMetrics.density).toInt()
        setContentView(TextView(this).apply {
            setPadding(padding, padding, padding, padding)
            text = "Send Feedback"
        })
    }

    class Builder internal constructor() {
        fun show(context: Context) {
            context.startActivity(Intent(context, RequestActivity::class.java))
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
