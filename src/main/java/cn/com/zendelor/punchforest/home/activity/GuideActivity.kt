package cn.com.zendelor.punchforest.home.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.module.main.feature.home.guide.GuideFragment1
import app.module.main.feature.home.guide.GuideFragment2
import app.module.main.feature.home.guide.GuideFragment3
import app.module.main.feature.home.guide.GuideFragment4
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import i.n.a.r

class GuideActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager

    override fun getLayoutId(): Int = 2131492896

    override fun initView() {
        viewPager = findViewById(R.id.vp_guide)
    }

    override fun initListener() {
        viewPager.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Each tap moves forward one page and stops at index 3, the last of the four
                // pages.
                if (viewPager.currentItem < 3) {
                    viewPager.currentItem += 1
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewPager.adapter = object : r(supportFragmentManager, 1) {
            // This count must stay in step with the branches below and with the limit of 3 in the
            // tap handler. The else branch only yields a blank Fragment for positions beyond them.
            override fun getCount(): Int {
                return 4
            }

            override fun a(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        GuideFragment1()
                    }
                    1 -> {
                        GuideFragment2()
                    }
                    2 -> {
                        GuideFragment3()
                    }
                    3 -> {
                        GuideFragment4()
                    }
                    else -> {
                        Fragment()
                    }
                }
            }
        }
    }
}
