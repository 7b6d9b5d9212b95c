package com.priredex.baccarat.card;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.CardData;
import com.priredex.render.graphics.Sprite;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CardBuilder
{
	private GD game = null;
	public  CopyOnWriteArrayList<Sprite> sprites;

	public CardBuilder(GD game)
	{
		game = game;
		sprites = new CopyOnWriteArrayList<>();
	}

	/**
	 * Returns null for null data, and the Sprite already built is discarded. Only row, column,
	 * index, selected, group, the x/y position and the frame rate are copied.
	 */
	public final Sprite build(CardData cardData)
	{
		Sprite sprite = new Sprite(game);
		if (cardData != null)
		{
			sprite.row = cardData.row;
			sprite.column = cardData.column;
			sprite.index = cardData.index;
			sprite.selected = cardData.selected;
			sprite.position.x = cardData.x;
			sprite.position.y = cardData.y;
			sprite.group = cardData.group;
			sprite.frameTimer.setFrameRate(cardData.wantFps);
		}
		else
		{
			sprite = null;
		}

		return sprite;
	}
}
