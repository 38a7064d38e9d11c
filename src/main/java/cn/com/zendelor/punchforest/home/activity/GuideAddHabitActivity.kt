/*
 * Shows one button that opens AddHabitActivity with extra "guide" set to true and waits for its
 * result under request code 1000. When that screen returns RESULT_OK, MainActivity starts in a
 * cleared task, which removes this screen. Any other result leaves the user here.
 */
package cn.com.zendelor.punchforest.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity

class GuideAddHabitActivity : BaseActivity() {

    private lateinit var addHabitText: TextView

    override fun getLayoutId(): Int = 2131492897

    override fun initView() {
        addHabitText = findViewById(R.id.tv_add_habit)
    }

    override fun initListener() {
        addHabitText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@GuideAddHabitActivity, AddHabitActivity::class.java)
                intent.putExtra("guide", true)
                // Request code 1000 must match the check in onActivityResult.
                startActivityForResult(intent, 1000)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed habit creation falls through, and the button can be tapped again.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task first, so Back cannot
            // return to this guide screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}
