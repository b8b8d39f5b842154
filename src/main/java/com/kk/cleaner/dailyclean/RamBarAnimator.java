package com.kk.cleaner.dailyclean;

/**
 * Each run moves ramProgress one step, then reposts itself on the bar after a delay until the
 * progress passes the used share.
 */
class RamBarAnimator implements Runnable 
{
	@Override
	public void run() 
	{
		long stepDelay=0;
		// 占用比例越大，每一步的间隔越长
		stepDelay = 500/(100-activity.ramPercent);
		// Both ifs can run in one pass. Counting down, progress reaches -1, the second if turns it
		// around, and it climbs back until it exceeds 100 - ramPercent.
		if (activity.ramProgress == 100 || activity.ramCountingDown)
		{
			// 到达边缘，换方向
			activity.ramCountingDown = true;
			activity.ramProgress--;
		}
		if (activity.ramProgress == -1 || !activity.ramCountingDown) 
		{
			activity.ramCountingDown = false;
			activity.ramProgress++;
		}
		if (activity.ramProgress <= 100 - activity.ramPercent) 
		{
			activity.ramBar.setProgress(activity.ramProgress);
			activity.ramBar.postDelayed(this, stepDelay);
		} 
		else 
		{
			// 这一次动画结束
			activity.ramCountingDown = true;
			// animating is cleared so the next bar tap can restart the animation.
			activity.animating = false;
			activity.ramProgress = 0;
		}
	}

	RamBarAnimator(FunctionMainActivity activity) 
	{
		this.activity = activity;
	}

	final FunctionMainActivity activity;
}
