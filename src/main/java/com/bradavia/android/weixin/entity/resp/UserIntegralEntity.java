/*
 * Holds a user's sign-in and score figures as six ints. Values enter through the six-argument
 * constructor or the setters. A Parcelable implementation moves them between Android components:
 * writeToParcel writes them in one order, and the protected Parcel constructor, called from
 * CREATOR, reads them back in that same order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户积分信息
 * 
 * 
 */
public class UserIntegralEntity implements Parcelable
{
	int							totalsigndays;	// 总签到天数
	int							totalscore;		// 总积分
	int							currenttotalscore;	// 当前总积分
	int							mostsigndays;
	int							lastsigndate;	// 上次签到日期
	int							currentscore;	// 当前积分

	/**
	 * Parameters are in alphabetical order, not the field order above. The first argument is
	 * currentscore and the last is totalsigndays, so callers must pass values in this order.
	 */
	public UserIntegralEntity(int currentscore, int currenttotalscore, int lastsigndate, int mostsigndays, int totalscore, int totalsigndays)
	{
		super();
		this.currentscore = currentscore;
		this.currenttotalscore = currenttotalscore;
		this.lastsigndate = lastsigndate;
		this.mostsigndays = mostsigndays;
		this.totalscore = totalscore;
		this.totalsigndays = totalsigndays;
	}

	public int getCurrentscore()
	{
		return currentscore;
	}

	public void setCurrentscore(int currentscore)
	{
		this.currentscore = currentscore;
	}

	public int getCurrenttotalscore()
	{
		return currenttotalscore;
	}

	public void setCurrenttotalscore(int currenttotalscore)
	{
		this.currenttotalscore = currenttotalscore;
	}

	public int getLastsigndate()
	{
		return lastsigndate;
	}

	public void setLastsigndate(int lastsigndate)
	{
		this.lastsigndate = lastsigndate;
	}

	public int getMostsigndays()
	{
		return mostsigndays;
	}

	public void setMostsigndays(int mostsigndays)
	{
		this.mostsigndays = mostsigndays;
	}

	public int getTotalscore()
	{
		return totalscore;
	}

	public void setTotalscore(int totalscore)
	{
		this.totalscore = totalscore;
	}

	public int getTotalsigndays()
	{
		return totalsigndays;
	}

	public void setTotalsigndays(int totalsigndays)
	{
		this.totalsigndays = totalsigndays;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order totalsigndays, totalscore, currenttotalscore, mostsigndays, lastsigndate,
		// currentscore must match the Parcel constructor below.
		dest.writeInt(totalsigndays);
		dest.writeInt(totalscore);
		dest.writeInt(currenttotalscore);
		dest.writeInt(mostsigndays);
		dest.writeInt(lastsigndate);
		dest.writeInt(currentscore);
	}

	/**
	 * Unqualified Creator resolves to Parcelable.Creator through the implemented interface;
	 * createFromParcel hands all reading to the protected constructor.
	 */
	public static final Parcelable.Creator<UserIntegralEntity>	CREATOR	= new Creator<UserIntegralEntity>()
																				{

																					@Override
																					public UserIntegralEntity createFromParcel(
																							Parcel source)
																					{
																						return new UserIntegralEntity(
																								source);
																					}

																					@Override
																					public UserIntegralEntity[] newArray(
																							int size)
																					{
																						return new UserIntegralEntity[size];
																					}

																				};

	/**
	 * Reads the six ints in the order writeToParcel wrote them; a change to either method needs
	 * the same change in the other.
	 */
	protected UserIntegralEntity(Parcel in)
	{
		totalsigndays = in.readInt();
		totalscore = in.readInt();
		currenttotalscore = in.readInt();
		mostsigndays = in.readInt();
		lastsigndate = in.readInt();
		currentscore = in.readInt();
	}

}
