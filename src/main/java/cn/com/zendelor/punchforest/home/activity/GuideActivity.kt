package cn.com.zendelor.punchforest.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import com.android.project.ui.guide.GuideFragment
import com.android.project.ui.guide.GuideFragment1
import com.android.project.ui.guide.GuideFragment2

class GuideActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int = 2131492896

    override fun initView() {
        viewPager = findViewById(R.id.vp_guide)
    }

    override fun initListener() {
        viewPager.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Each tap moves forward one page and stops at index 2, the last of the three
                // pages.
                if (viewPager.currentItem < 2) {
                    viewPager.currentItem += 1
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // This count must stay in step with the branches below and with the limit of 2 in the
            // tap handler. The else branch only yields a blank Fragment for positions beyond them.
            override fun getCount(): Int {
                return 3
            }

            // The program's guide pages; the last one creates the first habit (onActivityResult).
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        GuideFragment()
                    }
                    1 -> {
                        GuideFragment1()
                    }
                    2 -> {
                        GuideFragment2()
                    }
                    else -> {
                        Fragment()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // GuideFragment2 starts the new-habit screen from this activity: once the habit is saved the
        // guide gives way to the tabs.
        if (requestCode == com.android.project.ui.guide.GuideActivity.REQUESTCODE_NEWHABIT && resultCode == RESULT_OK) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
