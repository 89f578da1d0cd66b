package com.solnero.isnapp.collection.history;

/**
 * One row of the history choose list: the record's photo name as id, its time, source flag and
 * status, and whether the user has chosen it.
 */
public class ChooseItem
{
	private String id;
	private String time;
	private int type;
	private int status;
	private boolean chosen;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public boolean isChosen()
	{
		return chosen;
	}

	public void setChosen(boolean chosen)
	{
		this.chosen = chosen;
	}
}
