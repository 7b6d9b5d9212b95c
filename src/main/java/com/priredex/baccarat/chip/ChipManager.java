/*
 * Keeps the chip stacks shown on the tie, banker and player bet areas, plus one stack of flying
 * chips, each in its own ChipPool. layoutChips rebuilds a stack from a bet total and places it on
 * that area's focus sprite. setMoveDirections gives stacks a vertical velocity and starts one fade
 * shared by every pool. update then moves and fades the chips each frame, and draw renders them
 * through the sprites in game.gameController.images. chipCounts and tempChips are scratch state
 * used only inside layoutChips, and reset or clear empties everything and stops the fade.
 */
package com.priredex.baccarat.chip;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.game.BetFocus;
import com.priredex.render.graphics.Sprite;

import javax.microedition.khronos.opengles.GL11;

public final class ChipManager
{
	GD game;
   	
	/**
	 * Scratch count per denomination, where index i stands for ChipValue.values()[i]. Each
	 * layoutChips call refills it and uses it up.
	 */
	int[] chipCounts;
	
	ChipPool tieChips		= null;	
	ChipPool bankerChips	= null;
	ChipPool playerChips	= null;
	
	/**
	 * Holds copies of a stack's chips while layoutChips rewrites that pool. It is never moved by
	 * update or drawn.
	 */
	ChipPool tempChips		= null;  	
	/**
	 * Separate stack that layoutChips builds when fly is true. It is placed like the chosen area's
	 * stack but shifted on x by game.flyingChipOffsetX.
	 */
	ChipPool flyingChips	= null;  	 	
		         			
	/**
	 * moveSpeed is the y speed that setMoveDirections hands out. fadeRate is the alpha change per
	 * second that update applies to every pool.
	 */
	float moveSpeed	= 0.0f;	
	float fadeRate	= 0.0f;		
	
	public ChipManager(GD game)
	{
		this.game = game;
		
		chipCounts = new int[15];				
		
		tieChips	= new ChipPool(game);
		bankerChips = new ChipPool(game);
		playerChips = new ChipPool(game);
		tempChips	= new ChipPool(game);
		flyingChips	= new ChipPool(game);
		        				
		// Runs after all five pools exist, because reset clears each of them.
		reset();		
	}

   /**
    * Empties every pool and zeroes the speed and fade. With fadeRate 0, update leaves alpha
    * unchanged until setMoveDirections runs again.
    */
   public void reset()
   {
	   for(int i = 0; i < 15; ++i)
	   {
		   chipCounts[i] = 0;
	   }
	   
	   tieChips.clear();
	   bankerChips.clear();
	   playerChips.clear();
	   tempChips.clear();
	   flyingChips.clear();
           		                     
      moveSpeed	= 0;
      fadeRate = 0;
   }

   /**
    * Euler step each frame: position advances by velocity*dt and alpha by fadeRate*dt, floored at
    * 0.1. With fadeRate -1, a chip starting at 1.0 reaches the floor after 0.9 seconds.
    */
   public void update(final float dt)
   {
	   Chip chip;
	   
	   for(int i = 0; i < tieChips.size(); ++i)
      {
		 chip = tieChips.get(i); 
		  
         chip.position.x += (chip.velocity.x * dt);
         chip.position.y += (chip.velocity.y * dt);
         chip.position.z += (chip.velocity.z * dt);
                 
         // With fadeRate -1 and a 0.016 s frame, alpha falls by 0.016; with fadeRate 0 it does not
         // change.
         chip.alpha += (fadeRate * dt);
                  
         if( chip.alpha < 0.1f ) 
         {
        	 chip.alpha = 0.1f;
         }
      }	  
   
	   for(int i = 0; i < bankerChips.size(); ++i)
      {
		 chip = bankerChips.get(i); 
		  
         chip.position.x += (chip.velocity.x * dt);
         chip.position.y += (chip.velocity.y * dt);
         chip.position.z += (chip.velocity.z * dt);
                 
         chip.alpha += (fadeRate * dt);
                  
         if( chip.alpha < 0.1f ) 
         {
        	 chip.alpha = 0.1f;
         }
      } 
	   
	   for(int i = 0; i < playerChips.size(); ++i)
      {
		 chip = playerChips.get(i); 
		  
         chip.position.x += (chip.velocity.x * dt);
         chip.position.y += (chip.velocity.y * dt);
         chip.position.z += (chip.velocity.z * dt);
                 
         chip.alpha += (fadeRate * dt);
                  
         if( chip.alpha < 0.1f ) 
         {
        	 chip.alpha = 0.1f;
         }
      }  
	   
	   // tempChips gets no step here, since it only holds copies during layoutChips.
	   for(int i = 0; i < flyingChips.size(); ++i)
      {
		 chip = flyingChips.get(i); 
		  
         chip.position.x += (chip.velocity.x * dt);
         chip.position.y += (chip.velocity.y * dt);
         chip.position.z += (chip.velocity.z * dt);
                 
         chip.alpha += (fadeRate * dt);                
                  
         if( chip.alpha < 0.1f ) 
         {
        	 chip.alpha = 0.1f;
         }
      }  
   }
   
   /**
    * Sets only the y velocity, to +200 or -200 units per second. x and z keep their values, and
    * NONE leaves that stack's velocities as they were. fadeRate becomes -1 for every pool, so all
    * stacks start fading.
    */
   public void setMoveDirections(ChipMove tiedir, ChipMove bankerdir, ChipMove playerdir, ChipMove flydir)
   {
	   moveSpeed	= 200.0f;
	   fadeRate	= -1.0f;
	   
      // A null direction matches neither branch, so it behaves like NONE.
      if(tiedir == ChipMove.E_CHIP_MOVE_UP)
      {
    	  for(int i = 0; i < tieChips.size(); ++i)
           tieChips.get(i).velocity.y	= moveSpeed;
      }
      else if(tiedir == ChipMove.E_CHIP_MOVE_DOWN)
      {
    	  for(int i = 0; i < tieChips.size(); ++i)
            tieChips.get(i).velocity.y	= -moveSpeed;
      }
      
      if(bankerdir == ChipMove.E_CHIP_MOVE_UP)
      {
    	  for(int i = 0; i < bankerChips.size(); ++i)
              bankerChips.get(i).velocity.y	= moveSpeed;
      }
      else if(bankerdir == ChipMove.E_CHIP_MOVE_DOWN)
      {
    	  for(int i = 0; i < bankerChips.size(); ++i)
              bankerChips.get(i).velocity.y	= -moveSpeed;
      }
      
      if(playerdir == ChipMove.E_CHIP_MOVE_UP)
      {
    	  for(int i = 0; i < playerChips.size(); ++i)
              playerChips.get(i).velocity.y	= moveSpeed;
      }
      else if(playerdir == ChipMove.E_CHIP_MOVE_DOWN)
      {
    	  for(int i = 0; i <playerChips.size(); ++i)
               playerChips.get(i).velocity.y	= -moveSpeed;
      }
      
      if(flydir == ChipMove.E_CHIP_MOVE_UP)
      {
    	  for(int i = 0; i < flyingChips.size(); ++i)
              flyingChips.get(i).velocity.y	= moveSpeed;
      }
      else if(flydir == ChipMove.E_CHIP_MOVE_DOWN)
      {
    	  for(int i = 0; i < flyingChips.size(); ++i)
             flyingChips.get(i).velocity.y	= -moveSpeed;
      }
   }   
	
   /**
    * Rebuilds one stack so it holds the fewest chips that add up to its current value plus amount.
    * clear drops the existing chips first. fly lays amount out on flyingChips instead, shifted by
    * flyingChipOffsetX on x.
    */
   public void layoutChips(BetFocus betFocus, int amount, boolean clear, boolean fly)
   {
	   // Base of the stack; it stays at 0,0,0 when betFocus matches none of the three areas.
	   float offsetX		= 0.0f;
	   float offsetY		= 0.0f;
	   float offsetZ		= 0.0f;
	   
	   ChipPool pool;
	   
	   // Each area has its own focus sprite and pool; chipStackOffsetY index 0 serves tie, 1
	   // banker and 2 player.
	   if(betFocus == BetFocus.E_BET_FOCUS_TIE )
       {  	   
		  // The stack's base is the focus sprite's position, lifted by this area's chipStackOffsetY
		  // entry.
		  Sprite sprite = game.gameController.images[ImageId.IMG_PLAY_TIE_FOCUS.getId()];	  
		 	   
     	  offsetX = sprite.position.x;
     	  offsetY = sprite.position.y + game.chipStackOffsetY[0];
     	  offsetZ = sprite.position.z;

     	  pool = tieChips;
       }
       else if(betFocus == BetFocus.E_BET_FOCUS_BANKER)
       {		   
    	  Sprite sprite = game.gameController.images[ImageId.IMG_PLAY_BANKER_FOCUS.getId()];	  
 	   
     	  offsetX = sprite.position.x;
     	  offsetY = sprite.position.y + game.chipStackOffsetY[1];
     	  offsetZ = sprite.position.z;
   	   
     	  pool = bankerChips; 
       }
       else if(betFocus == BetFocus.E_BET_FOCUS_PLAYER)
       {
	 	  Sprite sprite = game.gameController.images[ImageId.IMG_PLAY_PLAYER_FOCUS.getId()];	  
	 	 	   
     	  offsetX = sprite.position.x;
     	  offsetY = sprite.position.y + game.chipStackOffsetY[2];
     	  offsetZ = sprite.position.z;
   	        	   
     	  pool = playerChips;  
       }
	   else
       {
           pool = null;
       }

	   // The flying pool is emptied before summing, so its total is amount alone and never
	   // includes a table stack's chips.
	   if(fly == true)
       {
	   		pool = flyingChips;
	   		
	   		offsetX			+= game.flyingChipOffsetX;
	   		
	   		// Erase prev flyingChips
	   		pool.clear();	
       }

       // Dropping the stack's old chips here makes the total just amount, and the old chips are
       // not re-stacked first.
       if(clear == true)
       {
    	   pool.clear();
       }

       // Current stack value plus amount: a stack of 100 and 50 with amount 200 gives 350.
       int currentBet = 0;
       
       for(int i = 0; i < pool.size(); ++i)
       {
          currentBet += pool.get(i).value.getAmount();
       }
       
       currentBet += amount;

       // Counts start from zero on every call, so nothing carries over from the last layout.
       for(int i = 0; i < 15; ++i)
       {
          chipCounts[i] = 0;
       }
       
       // Split the total into chip counts, largest value first
       if(currentBet != 0) 
       {	    	   
		   // Reached only for a non-zero total. A total of 0 leaves every count at 0, so the stack
		   // is rebuilt empty.
		   int totalvalue = currentBet;   	
     	   int chipvalue	= 0;
		   int countvalue = 0;		

		   // Takes as many of each denomination as fit, from the largest down, and stops once
		   // nothing is left. For 1250: 1000 once leaves 250, 500 none, 200 once leaves 50, 100
		   // none, 50 once leaves 0.
		   for(int i = 14; (i >= 0) && (totalvalue > 0); --i)
		   {
			   	chipvalue = ChipValue.values()[i].getAmount();  			   
				
				countvalue = totalvalue/chipvalue;
				 		  
				if(totalvalue < ChipValue.E_CHIP_MONEY_1.getAmount())
				{
					countvalue	= 1;
					totalvalue	= 0;
				}
			   
				totalvalue	-= (countvalue * chipvalue);
				chipCounts[i] = countvalue;
		   }		   
	  }
      
 	  // The old chips are copied into tempChips's own slots before pool.clear. addChip then
 	  // overwrites pool's slots from index 0 while the old values are still needed to keep their
 	  // order.
 	  tempChips.clear();
 	 
      for(int i = 0; i < pool.size(); ++i)
      {
         tempChips.add(pool.get(i));
      }

      pool.clear();

      // Chips already on the table are re-stacked first, in their previous order
      int index = 0;

      // The first old chip of a denomination pulls in that denomination's whole new count, so
      // equal chips end up together. A denomination the new total no longer needs adds nothing.
      // Old 50 and 10 plus amount 10 gives 70, which is one 50 and two 10s, laid as 50, 10, 10.
      for(int i = 0; i < tempChips.size(); ++i)
      {
        Chip chip = tempChips.get(i);		
   	  
		     if(chip.value == ChipValue.E_CHIP_MONEY_1) index = 0;
		else if(chip.value == ChipValue.E_CHIP_MONEY_2) index = 1;
		else if(chip.value == ChipValue.E_CHIP_MONEY_3) index = 2;
		else if(chip.value == ChipValue.E_CHIP_MONEY_4) index = 3;
		else if(chip.value == ChipValue.E_CHIP_MONEY_5) index = 4;
		else if(chip.value == ChipValue.E_CHIP_MONEY_6) index = 5;
		else if(chip.value == ChipValue.E_CHIP_MONEY_7) index = 6;
		else if(chip.value == ChipValue.E_CHIP_MONEY_8) index = 7;
		else if(chip.value == ChipValue.E_CHIP_MONEY_9) index = 8;
		else if(chip.value == ChipValue.E_CHIP_MONEY_10) index = 9;
		else if(chip.value == ChipValue.E_CHIP_MONEY_11) index = 10;
		else if(chip.value == ChipValue.E_CHIP_MONEY_12) index = 11;
		else if(chip.value == ChipValue.E_CHIP_MONEY_13) index = 12;
		else if(chip.value == ChipValue.E_CHIP_MONEY_14) index = 13;
		else if(chip.value == ChipValue.E_CHIP_MONEY_15) index = 14;
         
       while(chipCounts[index] > 0)
       {
     	   // Each chip sits 7 units above the one before it, so slot 0 is at offsetY and slot 3 is
     	   // at offsetY + 21.
     	   pool.addChip( chip.value, offsetX, 7.0f * pool.size() + offsetY, offsetZ );

     	  --chipCounts[index];
      }	 						
    }	
      
	ChipValue chip1 = ChipValue.E_CHIP_MONEY_1;
	ChipValue chip2 = ChipValue.E_CHIP_MONEY_2;
	ChipValue chip3 = ChipValue.E_CHIP_MONEY_3;
	ChipValue chip4 = ChipValue.E_CHIP_MONEY_4;
	ChipValue chip5 = ChipValue.E_CHIP_MONEY_5;
	ChipValue chip6 = ChipValue.E_CHIP_MONEY_6;
	ChipValue chip7 = ChipValue.E_CHIP_MONEY_7;
	ChipValue chip8 = ChipValue.E_CHIP_MONEY_8;
	ChipValue chip9 = ChipValue.E_CHIP_MONEY_9;
	ChipValue chip10 = ChipValue.E_CHIP_MONEY_10;
	ChipValue chip11 = ChipValue.E_CHIP_MONEY_11;
	ChipValue chip12 = ChipValue.E_CHIP_MONEY_12;
	ChipValue chip13 = ChipValue.E_CHIP_MONEY_13;
	ChipValue chip14 = ChipValue.E_CHIP_MONEY_14;
	ChipValue chip15 = ChipValue.E_CHIP_MONEY_15;	   
	   
	// Counts the old chips did not use go on top, from the smallest denomination up. tc follows
	// ChipValue order, so tc 0 is the 5 chip and tc 14 is the 200000 chip.
	ChipValue selectedValue = ChipValue.E_CHIP_MONEY_1;			
	
	for( int tc = 0; tc < 15; ++tc )
	{		
		if(tc==0) selectedValue = chip1;
		else if(tc==1) selectedValue = chip2;
		else if(tc==2) selectedValue = chip3;
		else if(tc==3) selectedValue = chip4;
		else if(tc==4) selectedValue = chip5;
		else if(tc==5) selectedValue = chip6;
		else if(tc==6) selectedValue = chip7;
		else if(tc==7) selectedValue = chip8;
		else if(tc==8) selectedValue = chip9;		  
		else if(tc==9) selectedValue = chip10;		    
		else if(tc==10) selectedValue = chip11;
		else if(tc==11) selectedValue = chip12;
		else if(tc==12) selectedValue = chip13;
		else if(tc==13) selectedValue = chip14;
		else if(tc==14) selectedValue = chip15;				
   	   		  
		while(chipCounts[tc] > 0)
        {	  					 
			// addChip refuses once the pool holds 50 chips, so a stack stops growing at 50.
			pool.addChip( selectedValue, offsetX, 7.0f * pool.size() + offsetY, offsetZ );
					
			--chipCounts[tc];
		}
	}		    
		   
	// Emptied so tempChips holds nothing between calls.
	tempChips.clear();		   
   }
   

   /**
    * Pools are drawn in the order tie, banker, player, then flying. Each chip's alpha is
    * passed as the colour alpha, so the fade in update leaves chips translucent down to 0.1. Each
    * denomination shares one sprite, so position and colour are set before every draw.
    */
   public void draw(GL11 g)
   {
	   Chip chip;
	   
	   for(int i = 0; i < tieChips.size(); ++i)
      {
		  chip = tieChips.get(i);
		  
		  // Several chips of one value share one Sprite, so its position and colour are
		  // overwritten just before each draw.
		  int imageID = getImageID(chip.value);
		  
		  Sprite sprite = game.gameController.images[imageID];		  
		  sprite.position.set(chip.position);			
		  sprite.color.set(1.0f, 1.0f, 1.0f, chip.alpha);
		  
		  sprite.draw(g);			 							
	  }	
	   
	   for(int i = 0; i < bankerChips.size(); ++i)
      {
		  chip = bankerChips.get(i);
		  
		  int imageID = getImageID(chip.value);
		  
		  Sprite sprite = game.gameController.images[imageID];		  
		  sprite.position.set(chip.position);			
		  sprite.color.set(1.0f, 1.0f, 1.0f, chip.alpha);
		  
		  sprite.draw(g);			 							
	   }  
	   
	   for(int i = 0; i < playerChips.size(); ++i)
      {
		  chip = playerChips.get(i);
		  
		  int imageID = getImageID(chip.value);
		  
		  Sprite sprite = game.gameController.images[imageID];
		  sprite.position.set(chip.position);			
		  sprite.color.set(1.0f, 1.0f, 1.0f, chip.alpha);
		  
		  sprite.draw(g);			 							
	   }  
	   
	   for(int i = 0; i < flyingChips.size(); ++i)
      {
		  chip = flyingChips.get(i);
		  
		  int imageID = getImageID(chip.value);
		  
		  Sprite sprite = game.gameController.images[imageID];
		  sprite.position.set(chip.position);			
		  sprite.color.set(1.0f, 1.0f, 1.0f, chip.alpha);
		  
		  sprite.draw(g);			 							
	   } 
   }
   
   /**
    * Does the same as reset: counts, every pool, speed and fade all return to zero.
    */
   public void clear()
   {
	   for(int i = 0; i < 15; ++i)
	   {
		   chipCounts[i] = 0;
	   }
	   
	   tieChips.clear();
	   bankerChips.clear();
	   playerChips.clear();
	   tempChips.clear();
	   flyingChips.clear();
           		                     
      moveSpeed	= 0;
      fadeRate = 0;   
   }
   
   /**
    * Filled on the first getImageID call. Entry i holds the 1-based case number for the constant
    * whose ordinal is i.
    */
   private static int[] ordinalMap = null;
   /**
    * Maps a denomination to its sprite index in game.gameController.images. A map entry of 0
    * matches no case and gives id 0.
    */
   private static int getImageID(ChipValue value)
   {
	   int id;
	   
	   id = 0;
	   
	   switch( getOrdinalMap()[value.ordinal()] )
	   {
	   case 1:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_5_CHIP.getId();
		   	   }
		   	break;
	
	   case 2:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_10_CHIP.getId();
		   	   }
		    break;	
	
	   case 3:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_50_CHIP.getId();
		   	   }
		    break;		
	
	   case 4:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_100_CHIP.getId();
		   	   }
		    break;		
	
	   case 5:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_200_CHIP.getId();
		   	   }
		    break;		
	
	   case 6:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_500_CHIP.getId();
		   	   }
		    break;		

	   case 7:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_1000_CHIP.getId();
		   	   }
		break;	
	
	   case 8:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_2000_CHIP.getId();
		   	   }
		break;		
	
	   case 9:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_4000_CHIP.getId();
		   	   }
		   	
		break;

	   case 10:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_5000_CHIP.getId();
		   	   }
		break;	

	   case 11:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_10K_CHIP.getId();
		   	   }
		break;	

	   case 12:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_20K_CHIP.getId();
		   	   }
		break;	

	   case 13:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_50K_CHIP.getId();
		   	   }
		break;	

	   case 14:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_100K_CHIP.getId();
		   	   }
		break;
			   
	   case 15:
		   	   {
		   		   id = ImageId.IMG_PLAY_BET_200K_CHIP.getId();
		   	   }
		break;					   	   		   			   	   		   
	   }
	   
	   return id;
   }
   
   private static int[] getOrdinalMap()
	{
		int[] m = ordinalMap;
		
		if(m == null)
		{
			m = new int[ChipValue.values().length];
			
			// A NoSuchFieldError for a constant leaves its entry at 0, which getImageID turns into
			// image id 0.
			try { m[ChipValue.E_CHIP_MONEY_1.ordinal()] = 1; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_10.ordinal()] = 10; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_11.ordinal()] = 11; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_12.ordinal()] = 12; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_13.ordinal()] = 13; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_14.ordinal()] = 14; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_15.ordinal()] = 15; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_2.ordinal()] = 2; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_3.ordinal()] = 3; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_4.ordinal()] = 4; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_5.ordinal()] = 5; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_6.ordinal()] = 6; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_7.ordinal()] = 7; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_8.ordinal()] = 8; } catch (NoSuchFieldError error) {}
			try { m[ChipValue.E_CHIP_MONEY_9.ordinal()] = 9; } catch (NoSuchFieldError error) {}
			
			// The map is stored in the static field only after all entries are set.
			ordinalMap = m;
		}	
		
		return m;
	}
}
