package com.priredex.baccarat.card;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.CardData;
import com.priredex.render.graphics.Sprite;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CardBuilder
{
	private GD game = null;
	public  CopyOnWriteArrayList<Sprite> cardList;

	public CardBuilder(GD baccaratApplication)
	{
		game = baccaratApplication;
		cardList = new CopyOnWriteArrayList<>();
	}

	/**
	 * Returns null for null data, and the Sprite already built is discarded. Only row, column,
	 * index, selected, group, the x/y position and the frame rate are copied.
	 */
	public final Sprite build(CardData cardData)
	{
		Sprite entity = new Sprite(game);
		if (cardData != null)
		{
			entity.row = cardData.row;
			entity.column = cardData.column;
			entity.index = cardData.index;
			entity.selected = cardData.selected;
			entity.position.x = cardData.x;
			entity.position.y = cardData.y;
			entity.group = cardData.group;
			entity.mesh.setFrameRate(cardData.wantFps);
		}
		else
		{
			entity = null;
		}

		return entity;
	}
}
