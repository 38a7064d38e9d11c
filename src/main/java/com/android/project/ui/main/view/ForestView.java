/*
 * Draws a plot of land with diagonal grid lines and places one tree drawable per grid cell, all
 * sized from the padded view area. onDraw fits a box with width-to-height ratio DIMENSION_RATIO
 * inside the padding and centers it. It then derives the land, line and tree sizes from that box
 * as fixed fractions. The grid has n cells per side, where n is the smallest value of at least 2
 * whose square covers the tree count. Trees come either straight from setForest or from
 * setForestInfo, which loads icons on a worker thread and swaps them in through mHandler on the
 * thread that built the view.
 */
package com.android.project.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.pro.bean.habit.ForestPlantTreeInfo;
import com.android.project.util.GlidUtil;

import java.util.ArrayList;
import java.util.List;

public class ForestView extends View
{

	/**
	 * Drawn in list order by onDraw; null means nothing is drawn at all, not even the land.
	 */
	public List<Drawable> forest;

	public static final float DIMENSION_RATIO = 0.828f;

	public static final float LAND_W_RATIO = 0.9178744f;
	public static final float LAND_TOP_Y_RATIO = 0.280f;

	public static final float LAND_CENTER_Y_RATIO = 0.212f;
	public static final float LAND_LINE_H_RATIO = 0.210f;
	public static final float LAND_LINE_W_RATIO = 0.50f;
	public static final float TREE_W_RATIO = 1.062802f;
	public static final float TREE_H_RATIO = 2.0952382f;
	public static final float TREE_BOTTOM_Y_RATIO = 0.5714286f;

	/**
	 * Created in init with the no-argument Handler constructor, so it posts to the looper of the
	 * thread that constructed the view.
	 */
	public Handler mHandler;

	public List<Drawable> getForest()
	{
		return forest;
	}

	public ForestView(Context context)
	{
		super(context);
		init();
	}

	public ForestView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		mHandler = new Handler();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Without a tree list the land is skipped too, so a view that was never given trees stays
		// blank.
		if (forest == null || canvas == null)
		{
			return;
		}

		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// 满宽
		float renderW = width;
		// A view wider than the ratio is limited by its height: for an 828 by 800 area, 1.035 >
		// 0.828, so renderW = round(800 * 0.828) = 662.
		if (1f * width / height > DIMENSION_RATIO)
		{
			// 满高
			renderW = Math.round(height * DIMENSION_RATIO);
		}
		//高度按照宽度的大小计算
		int landRenderH = Math.round(renderW / DIMENSION_RATIO);
		// With renderW 662, landRenderH = round(662 / 0.828) = 800 and the land is 608 wide,
		// centered horizontally inside the padding.
		float landRenderW = LAND_W_RATIO * renderW;
		int landRenderL = Math.round((width - landRenderW) / 2f + getPaddingLeft());
		int landRenderR = Math.round(landRenderL + landRenderW);
		// The box is centered vertically and the land image starts LAND_TOP_Y_RATIO down from its
		// top: for a box 800 high, 224 pixels down.
		int landRenderT = (height - landRenderH) / 2 + getPaddingTop() + Math.round(LAND_TOP_Y_RATIO * landRenderH);
		int landRenderB = (height - landRenderH) / 2 + getPaddingTop() + landRenderH;

		// Fetched from resources on every draw; a null result only skips the land, and the grid
		// and trees are still drawn.
		Drawable land = getResources().getDrawable(R.drawable.bg_forest_land);
		if (land != null)
		{
			land.setBounds(landRenderL, landRenderT, landRenderR, landRenderB);
			land.draw(canvas);
		}

		// 每行的格数: 最小为2, 且格数的平方不小于树的数目
		int n = 2;
		// Examples: 0 to 4 trees give n = 2, and 5 trees give n = 3 because 4 < 5 but 9 >= 5.
		while (n * n < forest.size())
		{
			n++;
		}

		int lineW = Math.round(LAND_LINE_W_RATIO * renderW);
		int lineH = Math.round(LAND_LINE_H_RATIO * landRenderH);
		//中点坐标
		int centerX = Math.round(landRenderL + landRenderW / 2f);
		int centerY = Math.round(landRenderT + LAND_CENTER_Y_RATIO * landRenderH);

		//根据处于第几行确定草地的位置
		for (int i = 1; i < n; i++)
		{
			Drawable lineLeft = getResources().getDrawable(R.drawable.bg_forest_land_line_left);
			Drawable lineRight = getResources().getDrawable(R.drawable.bg_forest_land_line_right);

			// Integer division, so each pair of lines steps by lineW / n rounded down; for i from
			// 1 to n - 1 this draws the inner dividers of the grid in both diagonal directions.
			int offsetX = lineW * i / n;
			int offsetY = lineH * i / n;

			lineLeft.setBounds(centerX - lineW + offsetX, centerY - lineH + offsetY,
					centerX + offsetX, centerY + offsetY);
			lineLeft.draw(canvas);

			lineRight.setBounds(centerX - lineW + offsetX, centerY - offsetY,
					centerX + offsetX, centerY + lineH - offsetY);
			lineRight.draw(canvas);
		}

		// lineW * 2 / n is an integer division done before the float multiply: lineW 331 with n 3
		// gives 220, times 1.062802 rounds to 234.
		int treeW = Math.round(lineW * 2 / n * TREE_W_RATIO);
		int treeH = Math.round(lineH * 2 / n * TREE_H_RATIO);

		//n 为每行的格数
		for (int i = 0; i < forest.size(); i++)
		{
			Drawable tree = forest.get(i);
			// multipleX is the row and multipleY the column, both 1-based; the first n trees fill
			// the first row.
			int multipleX = (i / n + 1);
			int multipleY = (i % n + 1);

			//栽种位置
			int xPlant = (multipleX - 1) * lineW / n - (multipleY - 1) * lineW / n + centerX;
			// Each row moves the plant point down by lineH / n and each column moves it down by
			// lineH / n as well, so the ground point follows the slanted grid. Tree 0 sits at
			// centerX, about lineH / 3 above centerY when n is 3.
			float yPlant = centerY - lineH + (multipleX + 1) * lineH / n + (multipleY - 1) * lineH / n - lineH / n * TREE_BOTTOM_Y_RATIO;

			// Bounds are centered on xPlant and end at yPlant, so the tree grows upward from its
			// plant point.
			tree.setBounds(xPlant - treeW / 2, Math.round(yPlant - treeH), xPlant + treeW / 2, Math.round(yPlant));
			tree.draw(canvas);
		}
	}

	/**
	 * Replaces the list reference rather than copying it, and then requests a redraw.
	 */
	public void setForest(List<Drawable> forest)
	{
		this.forest = forest;
		invalidate();
	}

	public void setForestInfo(final List<ForestPlantTreeInfo> infos)
	{
		if (forest == null)
		{
			forest = new ArrayList<>();
		}
		// The list is cleared here and refilled on the main thread once the worker has loaded
		// every icon, so a redraw in between sees an empty list, never a partly filled one.
		forest.clear();
		final List<Drawable> loaded = new ArrayList<>();

		// Each icon is loaded off the main thread. Icons that come back null are dropped, so the
		// drawn count can be lower than infos.size().
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				for (ForestPlantTreeInfo info : infos)
				{
					//获取树木icon
					Drawable drawable = GlidUtil.getDrawableGlide(info.treeIcon);
					if (drawable != null)
					{
						loaded.add(drawable);
					}
				}

				// The swap and the redraw happen on mHandler's thread, so the list onDraw reads is
				// only changed there.
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Cleared again, so anything put into the list after the first clear is
						// replaced by this batch.
						forest.clear();
						forest.addAll(loaded);
						invalidate();
					}
				});
			}
		}).start();
	}
}
