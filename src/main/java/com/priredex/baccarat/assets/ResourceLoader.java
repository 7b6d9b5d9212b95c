/*
 * Builds three shared lists of asset descriptors for images, sounds and music tracks from the
 * string tables held in this class. Each table row is split into tokens, and each token is
 * assigned by its position to a CardData or ResourceDescriptor field, parsed to float or int where
 * the field needs it, then the record is appended to a static CopyOnWriteArrayList. A
 * ResourceLoader must be constructed before any static accessor is used, because the lists start
 * out null and only the constructor creates them. loadResource fills images for one resource type
 * code, and both sounds and music for another, skipping any list that already has entries. The
 * static getters read those lists by position, and clearAll empties all three so a later
 * loadResource call parses the tables again.
 */
package com.priredex.baccarat.assets;

import com.priredex.baccarat.GD;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The parsed lists are static and shared by every instance, while the three string tables and the
 * game reference belong to each instance. Whichever instance calls loadResource first fills the
 * lists for all of them.
 */
public final class ResourceLoader {
  /**
   * Holds CardData records in imageTable row order, so position i matches row i after one load. It
   * stays null until the first constructor call, so every static method that touches it needs a
   * constructed loader first.
   */
  public static CopyOnWriteArrayList images = null;
  /**
   * Holds ResourceDescriptor records in soundTable row order. After one load from the shown table
   * it has 29 entries, SND_BUTTON at position 0.
   */
  public static CopyOnWriteArrayList sounds = null;
  /**
   * Holds ResourceDescriptor records in musicTable row order. It is filled in the same
   * loadResource call as sounds, never on its own.
   */
  public static CopyOnWriteArrayList music = null;
  /**
   * Ten fields per row in header order: id, x, y, width, height, frame rate, start frame, frame
   * count, directory and file name. Rows are padded with spaces and tabs, and the image tokenizer
   * splits on tab, comma and space, so no field here may contain a space without shifting every
   * later field. For example, the IMG_LOADING_BAR row yields x -3.0, y -182.0, width 390, height
   * 15, rate 30.0, start 0, frames 1, dir Image/Loading/, file loading_1.png. The start and
   * frame-count columns go through Integer.parseInt, so they must be whole numbers with no decimal
   * point.
   */
  String[] imageTable =
      new String[] {
        /* [IMG_ID]	[X]	[Y]	[Width]	[Height]	WantFPS	Stert	MaxFrame	[Dir]	[FileName] */
        "IMG_LOADING_BG                          ,     0.0,     0.0,     800,     480,    30.0,   0,   1,\tImage/Loading/,\tloading_0.png",
        "IMG_LOADING_BAR                         ,    -3.0,  -182.0,     390,      15,    30.0,   0,   1,\tImage/Loading/,\tloading_1.png",
        "IMG_LOADING_TREE                        ,    -2.0,    42.0,     335,     235,    30.0,   0,   1,\tImage/Loading/,\tloading_2.png",
        "IMG_ICON_VSLOT1\t                     ,  -321.5,   196.5,     147,      87,    30.0,   0,   1,\tImage/Common/,\tIcon_slot.png",
        "IMG_ICON_BLOODBINGO                     ,   -11.5,   196.5,     147,      87,    30.0,   0,   1,\tImage/Common/,\tIcon_blood.png",
        "IMG_ICON_BADUGI                         ,  -166.5,   196.5,     147,      87,    30.0,   0,   1,\tImage/Common/,\tIcon_badugi.png",
        "IMG_ICON_BINGO\t                         ,  -321.5,   196.5,     147,      87,    30.0,   0,   1,\tImage/Common/,\tIcon_bingo.png",
        "IMG_ICON_SCROLL_LEFT                    ,  -360.0,   200.0,       0,       0,    30.0,   0,   1,\tImage/Common/,\tScroll_Left_0.png",
        "IMG_ICON_SCROLL_LEFT_FOCUS              ,       0,       0,       0,       0,    30.0,   0,   1,\tImage/Common/,\tScroll_Left_1.png",
        "IMG_ICON_SCROLL_RIGHT                   ,   176.0,   200.0,       0,       0,    30.0,   0,   1,\tImage/Common/,\tScroll_Right_0.png",
        "IMG_ICON_SCROLL_RIGHT_FOCUS             ,       0,       0,       0,       0,    30.0,   0,   1,\tImage/Common/,\tScroll_Right_1.png",
        "IMG_LOBBY_BG                            ,     0.0,     0.0,     800,     480,    30.0,   0,   1,\tImage/Lobby/,\tlobby_bg.png",
        "IMG_BTN_LOBBY_HELP_NORMAL               ,   265.0,   201.5,      80,      69,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Help.png",
        "IMG_BTN_LOBBY_HELP_FOCUS                ,     0.0,     0.0,      80,      69,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Help_Focus.png",
        "IMG_BTN_LOBBY_RANK_NORMAL               ,   355.0,   201.5,      80,      69,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Rank.png",
        "IMG_BTN_LOBBY_RANK_FOCUS                ,     0.0,     0.0,      80,      69,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Rank_Focus.png",
        "IMG_BTN_BACCARAT_NORMAL                 ,  -300.5,  -109.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Baccarat_Nomal.png",
        "IMG_BTN_BACCARAT_FOCUS                  ,     0.0,     0.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Baccarat_Focus.png",
        "IMG_BTN_MORE_NORMAL                     ,  -100.5,  -109.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_More_Nomal.png",
        "IMG_BTN_MORE_FOCUS                      ,     0.0,     0.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_More_Focus.png",
        "IMG_BTN_SHOP_NORMAL                     ,    99.5,  -109.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Shop_Nomal.png",
        "IMG_BTN_SHOP_FOCUS                      ,     0.0,     0.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Shop_Focus.png",
        "IMG_BTN_ACCONT_NORMAL                   ,   299.5,  -109.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Accont_Nomal.png",
        "IMG_BTN_ACCONT_FOCUS                    ,     0.0,     0.0,     197,     258,    30.0,   0,   1,\tImage/Lobby/,\tBtn_Accont_Focus.png",
        "IMG_LOBBY_NUMBER                        ,   126.0,   116.0,      10,      16,    30.0,   0,  10,\tImage/Lobby/,\tNumber_Room_0.png",
        "IMG_LOBBY_NUMBER_COMMA                  ,\t\t 0,\t\t  0,       0,       0,    30.0,   0,   1,\tImage/Lobby/,\tNumber_Room_comma.png",
        "IMG_BETTYPE_BG                          ,     0.0,     0.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tChannel_Bg.png",
        "IMG_BETTYPE_BACK                        ,   182.5,   157.5,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tClose_0.png",
        "IMG_BETTYPE_BACK_DOWN                   ,     0.0,     0.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tClose_1.png",
        "IMG_BETTYPE_NORMAL                      ,    -1.5,    87.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tNormal_0.png",
        "IMG_BETTYPE_NORMAL_DOWN                 ,     0.0,     0.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tNormal_1.png",
        "IMG_BETTYPE_EXPERT                      ,    -1.5,    -4.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tExpert_0.png",
        "IMG_BETTYPE_EXPERT_DOWN                 ,     0.0,     0.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tExpert_1.png",
        "IMG_BETTYPE_PREMIER                     ,    -1.5,   -95.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tPremier_0.png",
        "IMG_BETTYPE_PREMIER_DOWN                ,     0.0,     0.0,       0,       0,    30.0,   0,   1,\tImage/BetType/,\tPremier_1.png",
        "IMG_MORE_BG                             ,     0.0,    -0.0,     800,     480,    30.0,   0,   1,\tImage/More/,\tmore_bg.png",
        "IMG_BTN_MORE_BACK_NORMAL                ,   355.0,   201.5,      80,      69,    30.0,   0,   1,\tImage/More/,\tBtn_Back_Nomal.png",
        "IMG_BTN_MORE_BACK_FOCUS                 ,   355.0,   201.5,      80,      69,    30.0,   0,   1,\tImage/More/,\tBtn_Back_Focus.png",
        "IMG_BTN_BOARD_NORMAL                    ,  -296.0,   -54.5,     184,     149,    30.0,   0,   1,\tImage/More/,\tBtn_Board_Nomal.png",
        "IMG_BTN_BOARD_FOCUS                     ,  -296.0,   -54.5,     184,     149,    30.0,   0,   1,\tImage/More/,\tBtn_Board_Focus.png",
        "IMG_BTN_FREE_NORMAL                     ,  -100.0,   -54.0,     184,     148,    30.0,   0,   1,\tImage/More/,\tBtn_Free_Nomal.png",
        "IMG_BTN_FREE_FOCUS                      ,  -100.0,   -54.0,     184,     148,    30.0,   0,   1,\tImage/More/,\tBtn_Free_Focus.png",
        "IMG_BTN_SPONSOR_NORMAL                  ,    96.0,   -54.5,     184,     149,    30.0,   0,   1,\tImage/More/,\tBtn_Sponsor_Nomal.png",
        "IMG_BTN_SPONSOR_FOCUS                   ,    96.0,   -54.5,     184,     149,    30.0,   0,   1,\tImage/More/,\tBtn_Sponsor_Focus.png",
        "IMG_BTN_COUPON_NORMAL                   ,   292.0,   -54.0,     184,     148,    30.0,   0,   1,\tImage/More/,\tBtn_Coupon_Nomal.png",
        "IMG_BTN_COUPON_FOCUS                    ,   292.0,   -54.0,     184,     148,    30.0,   0,   1,\tImage/More/,\tBtn_Coupon_Focus.png",
        "IMG_SHOP_BG                             ,     0.0,    -0.0,     800,     480,    30.0,   0,   1,\tImage/Shop/,\tshop_bg.png",
        "IMG_BTN_SHOP_BACK_NORMAL                ,   312.0,  -195.0,     124,      46,    30.0,   0,   1,\tImage/Shop/,\tBtn_Back_Nomal.png",
        "IMG_BTN_SHOP_BACK_FOCUS\t\t\t\t ,   312.0,  -195.0,     124,      46,    30.0,   0,   1,\tImage/Shop/,\tBtn_Back_Focus.png",
        "IMG_BTN_RANDOM_NORMAL                   ,  -249.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_Random_Nomal.png",
        "IMG_BTN_RANDOM_FOCUS                    ,  -249.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_Random_Focus.png",
        "IMG_BTN_100000_NORMAL                   ,     0.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_100000_Nomal.png",
        "IMG_BTN_100000_FOCUS                    ,     0.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_100000_Focus.png",
        "IMG_BTN_50000_NORMAL                    ,   250.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_50000_Nomal.png",
        "IMG_BTN_50000_FOCUS                     ,   250.5,    35.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_50000_Focus.png",
        "IMG_BTN_30000_NORMAL                    ,  -249.5,  -135.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_30000_Nomal.png",
        "IMG_BTN_30000_FOCUS                     ,  -249.5,  -135.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_30000_Focus.png",
        "IMG_BTN_10000_NORMAL                    ,     0.5,  -135.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_10000_Nomal.png",
        "IMG_BTN_10000_FOCUS                     ,     0.5,  -135.5,     235,     161,    30.0,   0,   1,\tImage/Shop/,\tBtn_10000_Focus.png",
        "IMG_MYACCOUNT_FORM                      ,   198.0,  -109.0,     394,     258,    30.0,   0,   1,\tImage/MyAccount/,\tLogin1_bg.png",
        "IMG_BTN_MYACCOUNT_LOGIN                 ,   114.5,  -109.5,     153,     181,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Login1.png",
        "IMG_BTN_MYACCOUNT_LOGIN_FOCUS           ,   114.5,  -109.5,     153,     181,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Login1_Focus.png",
        "IMG_BTN_MYACCOUNT_MEMBERJOIN            ,   282.5,  -109.5,     153,     181,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Register1.png",
        "IMG_BTN_MYACCOUNT_MEMBERJOIN_FOCUS      ,   282.5,  -109.5,     153,     181,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Register1_Focus.png",
        "IMG_LOGIN_FORM\t\t\t\t\t\t\t ,   198.0,  -109.0,     394,     258,    30.0,   0,   1,\tImage/MyAccount/,\tLogin_bg.png",
        "IMG_LOGIN_EDITVIEW_FORM                 ,   \t 0,\t\t  0,\t 180,      26,    30.0,   0,   1,\tImage/MyAccount/,\tRegister_Input.png",
        "IMG_BTN_LOGIN_CANCEL                    ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Cancel.png",
        "IMG_BTN_LOGIN_CANCEL_FOCUS              ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Cancel_Focus.png",
        "IMG_BTN_LOGIN_LOGIN                     ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Login.png",
        "IMG_BTN_LOGIN_LOGIN_FOCUS               ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Login_Focus.png",
        "IMG_MEMBERJOIN_FORM\t\t\t\t\t ,   198.0,  -109.0,     394,     258,    30.0,   0,   1,\tImage/MyAccount/,\tRegister_bg.png",
        "IMG_BTN_MEMBERJOIN_MEMBERJOIN\t\t\t ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Register.png",
        "IMG_BTN_MEMBERJOIN_MEMBERJOIN_FOCUS\t ,   \t 0,  \t  0,     108,      38,    30.0,   0,   1,\tImage/MyAccount/,\tBtn_Register_Focus.png",
        "IMG_PLAY_BG,\t\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tTable_Back_Screen.png",
        "IMG_PLAY_SHOE_BASE,\t\t\t246.5,\t192.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tcard_out.png",
        "IMG_PLAY_SHOE_COVER,\t\t\t216.5,\t193.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tcard_cover.png",
        "IMG_PLAY_TIE_FOCUS,\t\t\t3.0,\t131.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tTie_Focus.png",
        "IMG_PLAY_BANKER_FOCUS,\t\t\t4.0,\t54.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tBanker_Focus.png",
        "IMG_PLAY_PLAYER_FOCUS,\t\t\t1.0,\t-38.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tPlayer_Focus.png",
        "IMG_PLAY_TIME_BASE,\t\t\t-315.0,\t-186.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tcount_button_violet.png",
        "IMG_PLAY_TIME_BASE_CLOSE,\t\t-315.0,\t-186.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tCount_View.png",
        "IMG_PLAY_GAME_MONEY_BASE,\t\t264.0,\t217.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tPlay_Gamemoney_Box.png",
        "IMG_PLAY_CARD_REMAIN_INFO,\t\t268.5,\t171.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tRemain_Card_Text.png",
        "IMG_PLAY_BET_MONEY_INFO,\t\t310.0,\t10.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\tbet.png",
        "IMG_PLAY_JACKPOT_BASE,\t\t\t-296.0,\t149.5,\t0,\t\t0,\t\t5.0,\t1,\t2,\tImage/Game/,\t\tJackpot_Left_Image1.png",
        "IMG_PLAY_BET_5_CHIP,\t\t\t-321.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_5.png",
        "IMG_PLAY_BET_10_CHIP,\t\t\t-291.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_10.png",
        "IMG_PLAY_BET_50_CHIP,\t\t\t-261.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_50.png",
        "IMG_PLAY_BET_100_CHIP,\t\t\t-231.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_100.png",
        "IMG_PLAY_BET_200_CHIP,\t\t\t-216.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_200.png",
        "IMG_PLAY_BET_500_CHIP,\t\t\t-113.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_500.png",
        "IMG_PLAY_BET_1000_CHIP,\t\t-13.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_1000.png",
        "IMG_PLAY_BET_2000_CHIP,\t\t86.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_2000.png",
        "IMG_PLAY_BET_4000_CHIP,\t\t186.0,\t-164.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPlayer_Bet_Chip_4000.png",
        "IMG_PLAY_BET_5000_CHIP,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip5000.png",
        "IMG_PLAY_BET_10K_CHIP,\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip10K.png",
        "IMG_PLAY_BET_20K_CHIP,\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip20K.png",
        "IMG_PLAY_BET_50K_CHIP,\t\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip50K.png",
        "IMG_PLAY_BET_100K_CHIP,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip100K.png",
        "IMG_PLAY_BET_200K_CHIP,\t\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Chip/,\tPL_Bchip200K.png",
        "IMG_PLAY_BET_CLEAR_BTN,\t\t-299.0,\t-92.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Clear_Normal.png",
        "IMG_PLAY_BET_CLEAR_DOWN_BTN,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Clear_Focus.png",
        "IMG_PLAY_BET_REBET_BTN,\t\t260.0,\t-91.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Rebet_Normal.png",
        "IMG_PLAY_BET_REBET_DOWN_BTN,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Rebet_Focus.png",
        "IMG_PLAY_BET_DEAL_BTN,\t\t\t355.0,\t-89.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPL_bn_deal01.png",
        "IMG_PLAY_BET_DEAL_DOWN_BTN,\t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPL_bn_deal01_o.png",
        "IMG_PLAY_BET_MAX_BTN,\t\t\t315.0,\t-186.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Max_Normals.png",
        "IMG_PLAY_BET_MAX_DOWN_BTN,\t   \t0.0,\t0.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Max_Focus.png",
        "IMG_PLAY_BET_A_BTN,\t\t\t-197.0,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/normal/,\tPlayer_Chip_Nor_200.png",
        "IMG_PLAY_BET_B_BTN,\t\t\t-93.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/normal/,\tPlayer_Chip_Nor_500.png",
        "IMG_PLAY_BET_C_BTN,\t\t\t6.5,\t-186.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/normal/,\tPlayer_Chip_Nor_1000.png",
        "IMG_PLAY_BET_D_BTN,\t\t\t105.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/normal/,\tPlayer_Chip_Nor_2000.png",
        "IMG_PLAY_BET_E_BTN,\t\t\t205.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/normal/,\tPlayer_Chip_Nor_4000.png",
        "IMG_PLAY_BET2_A_BTN,\t\t\t-197.0,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/expert/,\tPL_Achip1000.png",
        "IMG_PLAY_BET2_B_BTN,\t\t\t-93.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/expert/,\tPL_Achip2000.png",
        "IMG_PLAY_BET2_C_BTN,\t\t\t6.5,\t-186.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/expert/,\tPL_Achip5000.png",
        "IMG_PLAY_BET2_D_BTN,\t\t\t105.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/expert/,\tPL_Achip10K.png",
        "IMG_PLAY_BET2_E_BTN,\t\t\t205.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/expert/,\tPL_Achip20K.png",
        "IMG_PLAY_BET3_A_BTN,\t\t\t-197.0,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/premier/,\tPL_Achip10K.png",
        "IMG_PLAY_BET3_B_BTN,\t\t\t-93.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/premier/,\tPL_Achip20K.png",
        "IMG_PLAY_BET3_C_BTN,\t\t\t6.5,\t-186.5,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/premier/,\tPL_Achip50K.png",
        "IMG_PLAY_BET3_D_BTN,\t\t\t105.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/premier/,\tPL_Achip100K.png",
        "IMG_PLAY_BET3_E_BTN,\t\t\t205.5,\t-187.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/ChipBtn/premier/,\tPL_Achip200K.png",
        "IMG_PLAY_BACK_BTN,\t\t\t\t-278.0,\t216.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Lobby_Normal.png",
        "IMG_PLAY_BACK_DOWN_BTN,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/,\t\t\tPlayer_Butt_Lobby_Focus.png",
        "IMG_PLAY_STATS_BTN,\t\t\t376.0,\t75.5,\t60.0,\t139.0,\t30.0,\t0,\t1,\tImage/Game/,\t\t\tstats_button.png",
        "IMG_PLAY_GAME_MONEY_NUMBER,\t377.0,\t224.0,\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tPalyer_Gamemoney_Num_0.png",
        "IMG_PLAY_GAME_MONEY_COMMA,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tPalyer_Gamemoney_Num_Comma.png",
        "IMG_PLAY_BET_TIME_NUMBER,\t\t-339.0,\t-193.0,\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tPlayer_Play_Count_0.png",
        "IMG_PLAY_CARD_REMAIN_NUMBER,\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tRemain_Card_Num_0.png",
        "IMG_PLAY_JACKPOT_NUMBER,\t\t-223.0,\t161.0,\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tPlayer_Jackpot_Num_0.png",
        "IMG_PLAY_JACKPOT_COMMA,\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tPlayer_Jackpot_Num_Comma.png",
        "IMG_PLAY_JACKPOT_DOLLAR,\t\t-393.0,\t161.0,\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tPlayer_Jackpot_Num_Dollar.png",
        "IMG_PLAY_STAGE_LINE,\t\t\t\t0,\t\t71.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Stage/,\t\tPlayer_Banker_Line.png",
        "IMG_PLAY_STAGE_PLAYER_TEXT,\t\t-123.5,\t146.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Stage/,\t\tPlayer_Text.png",
        "IMG_PLAY_STAGE_PLAYER_SCORE_BOX,\t-25.5,\t145.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Stage/,\t\tPlayer_Score_Box.png",
        "IMG_PLAY_STAGE_BANKER_TEXT,\t\t124.5,\t145.5,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Stage/,\t\tBanker_Text.png",
        "IMG_PLAY_STAGE_BANKER_SCORE_BOX,\t27.5,\t145.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Stage/,\t\tBanker_Score_Box.png",
        "IMG_PLAY_STAGE_SCORE_NUMBER,\t\t0,\t\t0,\t\t\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tCard_Score_Num_0.png",
        "IMG_PLAY_RESULT_PLAYER_WIN,\t\t30.5,\t67.5,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Result/,\t\tPlayer_Win_Text.png",
        "IMG_PLAY_RESULT_BANKER_WIN,\t\t30.0,\t67.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Result/,\t\tBanker_Win_Text.png",
        "IMG_PLAY_RESULT_TIE_WIN,\t\t\t30.0,\t67.0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Result/,\t\tTie_Win_Text.png",
        "IMG_PLAY_RESULT_WIN_NUMBER,\t\t52.0,\t5.0,\t\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tWin_Num_0.png",
        "IMG_PLAY_RESULT_WIN_ADD,\t\t\t0,\t\t0,\t\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tWin_Plus.png",
        "IMG_PLAY_RESULT_LOSE_NUMBER,\t\t52.0,\t5.0,\t\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tFail_Num_0.png",
        "IMG_PLAY_RESULT_LOSE_SUB,\t\t\t0,\t\t0,\t\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tFail_Minus.png",
        "IMG_PLAY_RESULT_WIN_JACKPOT,\t\t0.0,\t0.0,\t\t0,\t\t0,\t\t7.0,\t1,\t2,\tImage/Game/,\t\t\tbonus_jackpot01.png",
        "IMG_PLAY_RESULT_WIN_JACKPOT_NUMBER,112.5,\t-15.5,\t\t0,\t\t0,\t\t30.0,\t0,\t10,\tImage/Game/Font/,\t\tJackpot_Num_0.png",
        "IMG_PLAY_RESULT_WIN_JACKPOT_COMMA,\t0,\t\t0,\t\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Font/,\t\tJackpot_Comma.png",
        "IMG_PING,\t\t\t\t\t-376.0,\t100.0,\t0,\t\t0,\t\t30.0,\t1,\t5,\tImage/Game/Net/,\tGame_Network_1.png",
        "IMG_CARD_BACK,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tCard_Back.png",
        "IMG_CARD_S_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_1.png",
        "IMG_CARD_S_2,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_2.png",
        "IMG_CARD_S_3,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_3.png",
        "IMG_CARD_S_4,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_4.png",
        "IMG_CARD_S_5,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_5.png",
        "IMG_CARD_S_6,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_6.png",
        "IMG_CARD_S_7,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_7.png",
        "IMG_CARD_S_8,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_8.png",
        "IMG_CARD_S_9,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_9.png",
        "IMG_CARD_S_10,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_10.png",
        "IMG_CARD_S_11,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_J.png",
        "IMG_CARD_S_12,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_Q.png",
        "IMG_CARD_S_13,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tSpade_Num_K.png",
        "IMG_CARD_D_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_1.png",
        "IMG_CARD_D_2,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_2.png",
        "IMG_CARD_D_3,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_3.png",
        "IMG_CARD_D_4,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_4.png",
        "IMG_CARD_D_5,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_5.png",
        "IMG_CARD_D_6,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_6.png",
        "IMG_CARD_D_7,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_7.png",
        "IMG_CARD_D_8,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_8.png",
        "IMG_CARD_D_9,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_9.png",
        "IMG_CARD_D_10,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_10.png",
        "IMG_CARD_D_11,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_J.png",
        "IMG_CARD_D_12,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_Q.png",
        "IMG_CARD_D_13,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tDiamond_Num_K.png",
        "IMG_CARD_H_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_1.png",
        "IMG_CARD_H_2,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_2.png",
        "IMG_CARD_H_3,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_3.png",
        "IMG_CARD_H_4,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_4.png",
        "IMG_CARD_H_5,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_5.png",
        "IMG_CARD_H_6,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_6.png",
        "IMG_CARD_H_7,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_7.png",
        "IMG_CARD_H_8,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_8.png",
        "IMG_CARD_H_9,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_9.png",
        "IMG_CARD_H_10,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_10.png",
        "IMG_CARD_H_11,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_J.png",
        "IMG_CARD_H_12,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_Q.png",
        "IMG_CARD_H_13,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHeart_Num_K.png",
        "IMG_CARD_C_1,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_1.png",
        "IMG_CARD_C_2,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_2.png",
        "IMG_CARD_C_3,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_3.png",
        "IMG_CARD_C_4,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_4.png",
        "IMG_CARD_C_5,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_5.png",
        "IMG_CARD_C_6,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_6.png",
        "IMG_CARD_C_7,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_7.png",
        "IMG_CARD_C_8,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_8.png",
        "IMG_CARD_C_9,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_9.png",
        "IMG_CARD_C_10,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_10.png",
        "IMG_CARD_C_11,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_J.png",
        "IMG_CARD_C_12,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_Q.png",
        "IMG_CARD_C_13,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tClover_Num_K.png",
        "IMG_CARD_HIDE,\t\t\t\t0,\t\t0,\t\t0,\t\t0,\t\t30.0,\t0,\t1,\tImage/Game/Card/,\tHidden_Card.png",
        "IMG_STATS_BACKGROUND                    ,     0.0,     0.0,   800.0,   480.0,    30.0,       0,       1,\tImage/stats/,\tStats_background.png",
        "IMG_STATS_MASK_SELECTION                ,  -354.0,   176.5,    52.0,    47.0,    30.0,       0,       1,\tImage/stats/,\tStats_mask_selection.png",
        "IMG_STATS_BACK_BUTTON                   ,  -320.0,  -212.0,   160.0,    54.0,    30.0,       0,       1,\tImage/stats/,\tStats_back_button.png",
        "IMG_STATS_BACK_BUTTON_ROLLOVER          ,  -320.0,  -212.0,   160.0,    54.0,    30.0,       0,       1,\tImage/stats/,\tStats_back_button_rollover.png",
        "IMG_STATS_CLEAR_BUTTON                  ,   319.0,  -212.0,   160.0,    54.0,    30.0,       0,       1,\tImage/stats/,\tStats_clear_button.png",
        "IMG_STATS_CLEAR_BUTTON_ROLLOVER         ,   319.0,  -212.0,   160.0,    54.0,    30.0,       0,       1,\tImage/stats/,\tStats_clear_button_rollover.png",
        "IMG_STATS_PLAYER_ROUND                  ,  -307.0,   134.0,    36.0,    36.0,    30.0,       0,       1,\tImage/stats/,\tStats_player_round.png",
        "IMG_STATS_BANKER_ROUND                  ,  -354.0,   134.0,    36.0,    36.0,    30.0,       0,       1,\tImage/stats/,\tStats_banker_round.png",
        "IMG_STATS_TIE_SLASH                     ,  -353.0,   134.0,    32.0,    30.0,    30.0,       0,       1,\tImage/stats/,\tStats_tie_slash.png",
        "IMG_STATS_B                             ,  -351.0,   175.0,    24.0,    30.0,    30.0,       0,       1,\tImage/stats/,\tStats_B.png",
        "IMG_STATS_P                             ,  -303.0,   175.0,    24.0,    30.0,    30.0,       0,       1,\tImage/stats/,\tStats_P.png",
      };

  /**
   * Six fields per row: id, loop flag, buffer count, volume, directory and file name. These rows
   * are split on tab and comma only, so the padding here must be tabs rather than spaces. The
   * volume text 1.0f is accepted because Float.parseFloat allows a trailing f suffix, and it
   * yields 1.0.
   */
  String[] soundTable =
      new String[] {
        /* [SND_ID] Loop	BuffCount	Ratio	Dir	FileName */
        "SND_BUTTON,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tbutton.mp3",
        "SND_0,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t0.mp3",
        "SND_1,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t1.mp3",
        "SND_2,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t2.mp3",
        "SND_3,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t3.mp3",
        "SND_4,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t4.mp3",
        "SND_5,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t5.mp3",
        "SND_6,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t6.mp3",
        "SND_7,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t7.mp3",
        "SND_8,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t8.mp3",
        "SND_9,\t\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\t9.mp3",
        "SND_CHIP,\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\tchip.mp3",
        "SND_CHIP_CLICK,\t\t0,\t1,\t1.0f,\tSound/,\t\tchipclick.mp3",
        "SND_CHIP_RAKE,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tchipRake.mp3",
        "SND_CARD_CLEAR,\t\t0,\t1,\t1.0f,\tSound/,\t\tcardclear.mp3",
        "SND_CARD_FLY,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tcardfly.mp3",
        "SND_CARD_FLIP,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tcardflip.mp3",
        "SND_PLAYER_WIN,\t\t0,\t1,\t1.0f,\tSound/,\t\tplayerWins.mp3",
        "SND_BANKER_WIN,\t\t0,\t1,\t1.0f,\tSound/,\t\tbankerWins.mp3",
        "SND_TIE_HAND,\t\t\t0,\t1,\t1.0f,\tSound/,\t\ttieHand.mp3",
        "SND_NOMORE_REBET,\t\t0,\t1,\t1.0f,\tSound/,\t\tnoMoreBet.mp3",
        "SND_CARD_FOR_PLAYER,\t0,\t1,\t1.0f,\tSound/,\t\tcardForPlayer.mp3",
        "SND_CARD_FOR_BANKER,\t0,\t1,\t1.0f,\tSound/,\t\tcardForBanker.mp3",
        "SND_JACKPOT,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tJackPotWin.wav",
        "SND_FIRE_WORKS,\t\t0,\t1,\t1.0f,\tSound/,\t\tFireworks.mp3",
        "SND_BET_MAX,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tmax.mp3",
        "SND_BINGO,\t\t\t\t0,\t1,\t1.0f,\tSound/,\t\tbingo.mp3",
        "SND_FIVE_SECOND,\t\t0,\t1,\t1.0f,\tSound/,\t\tfiveSeconds.mp3",
        "SND_BET_DOWN,\t\t\t0,\t1,\t1.0f,\tSound/,\t\tbetDown.mp3",
      };

  /**
   * Parsed with the SoundColumn indexes, so rows must keep exactly the sound table's six-field
   * layout. Every shown row has loop flag 1 and is therefore loaded as looping. The trailing comma
   * leaves the array at three elements.
   */
  String[] musicTable =
      new String[] {
        /* [MUSIC_ID] Loop	BuffCount	Ratio	Dir	FileName */
        "MUSIC_HIDDEN_CARD,\t\t1,\t1,\t1.0f,\tMusic/,\t\thiddenCard.ogg",
        "MUSIC_BGM,\t\t\t\t1,\t1,\t1.0f,\tMusic/,\t\tbgm_game.MP3",
        "LOBBY_BGM,\t\t\t\t1,\t1,\t1.0f,\tMusic/,\t\tbgm_lobby.MP3",

      };
  /**
   * Set by the constructor for this instance only; the static lists do not depend on which
   * instance filled them.
   */
  GD game;

  /**
   * Each list is created only when it is still null, so later instances reuse the existing lists
   * and whatever they already contain. Constructing a second loader therefore neither clears nor
   * duplicates loaded data.
   */
  public ResourceLoader(GD game) {
    this.game = game;
    if (images == null) images = new CopyOnWriteArrayList();
    if (sounds == null) sounds = new CopyOnWriteArrayList();
    if (music == null) music = new CopyOnWriteArrayList();
  }

  /**
   * Gets its result by parsing rows into the static lists. The image branch runs for the image
   * type code when images is empty, and the sound branch runs for the sound type code, loading
   * sounds and then music, each only if empty. A code matching neither type changes nothing. A
   * malformed number throws NumberFormatException out of the method after earlier rows were
   * already appended; those rows leave the list non-empty, so a repeat call skips that list.
   * Otherwise the method returns true.
   */
  public final boolean loadResource(int resourceType) {
    // The empty-size test makes repeated calls add nothing, so images are parsed once until
    // clearAll empties the list.
    if (resourceType != ResourceType.eRESOURCE_IMAGE.getCode()
        || images.size() != 0) { // not an image request, or images already loaded
    } else {

      // The row count comes from ImageId.IMG_MAX, not from imageTable.length. Each index below
      // that count reads imageTable[index], so the count must not exceed the number of rows, and
      // any rows past it are never loaded.
      for (int index = 0; index < ImageId.IMG_MAX.getId(); index++) // one entry per image
      {
        // A new record per row; any field whose column is missing from the row keeps whatever
        // value CardData starts with.
        CardData image = new CardData(this);
        // Because consecutive delimiters collapse, a padded fragment such as tab, tab, space, 0,
        // comma produces the single token 0. The space delimiter is what strips the alignment
        // padding from the space-padded rows.
        StringTokenizer token = new StringTokenizer(imageTable[index], "\t, ");

        // column index of the current token
        int column = 0;

        // Runs until the row's tokens are used up or the column limit below is reached.
        while (token.countTokens() > 0) // parse the columns of this entry
        {
          String buffer = token.nextToken();
          if (buffer.length() < 0) {
            continue;
          } else if (column >= ImageColumn.eCOLIMG_MAX.getIndex()) {
            // Stops at the first token past the last known column, so any extra trailing fields in
            // a row are ignored rather than overwriting earlier fields.
            break;
          }

          // Which field a token fills depends only on its position counted by column. The
          // ImageColumn indexes must match the column order of the table header, or values land in
          // the wrong fields.
          if (column == ImageColumn.eCOLIMG_ID.getIndex()) {
            // The id text is stored as written, with its padding already removed by the tokenizer.
            image.name = buffer;
          } else if (column == ImageColumn.eCOLIMG_X.getIndex()) {
            // Float.parseFloat accepts plain integers such as 0 and signed values such as -0.0 or
            // -182.0, so rows may write coordinates either way.
            image.x = Float.parseFloat(buffer);
          } else if (column == ImageColumn.eCOLIMG_Y.getIndex()) {
            image.y = Float.parseFloat(buffer);
          } else if (column == ImageColumn.eCOLIMG_WIDTH.getIndex()) {
            // Width and height use float parsing, so both 800 and 800.0 in the table give 800.0.
            image.width = Float.parseFloat(buffer);
          } else if (column == ImageColumn.eCOLIMG_HEIGHT.getIndex()) {
            image.height = Float.parseFloat(buffer);
          } else if (column == ImageColumn.eCOLIMG_WANTFPS.getIndex()) {
            // Most rows use 30.0; the animated jackpot rows use 5.0 and 7.0.
            image.wantFps = Float.parseFloat(buffer);
          } else if (column == ImageColumn.eCOLIMG_STARTFRAME.getIndex()) {
            // Integer.parseInt rejects text such as 0.0, so this column must stay a whole number
            // in every row.
            image.startFrame = Integer.parseInt(buffer);
          } else if (column == ImageColumn.eCOLIMG_FRAMEMAX.getIndex()) {
            // This count is what getTotalFrames adds up; the digit rows use 10, and IMG_PING uses
            // 5.
            image.frameMax = Integer.parseInt(buffer);
          } else if (column == ImageColumn.eCOLIMG_DIR.getIndex()) {
            // The directory keeps its trailing slash from the table, for example Image/Game/Chip/.
            image.dir = buffer;
          } else if (column == ImageColumn.eCOLIMG_FILENAME.getIndex()) {
            image.fileName = buffer;
          }

          // The column moves forward once per token, so a row with one field missing shifts every
          // later value into the wrong field instead of leaving a gap.
          column++;
        }
        // Appended in table order, so the record's list position equals its row index in
        // imageTable.
        images.add(image);

      }
    }
    // This is a separate check rather than an else branch, so it is tested after the image branch.
    // Only the sound type code reaches the sound and music loading below.
    if (resourceType == ResourceType.eRESOURCE_SOUND.getCode()) {
      // A non-empty list means an earlier call already parsed the sound table, so the rows are not
      // added a second time.
      if (sounds.size() != 0) // sounds already loaded
      {
      } else {

        int index = 0;
        for (index = 0; index < soundTable.length; index++) // one entry per sound
        {
          // A new descriptor per row; fields without a column in the row keep their initial
          // values.
          ResourceDescriptor data = new ResourceDescriptor(this);
          // Unlike the image tokenizer, space is not a delimiter here. A space inside a sound
          // field would stay part of the token, for example a file name containing a space.
          StringTokenizer token = new StringTokenizer(soundTable[index], "\t,");

          // column index of the current token
          int column = 0;

          while (token.countTokens() > 0) // parse the columns of this entry
          {
            String buffer = token.nextToken();
            if (buffer.length() < 0) {
              continue;
            } else if (column >= SoundColumn.eCOLSND_MAX.getIndex()) {
              break;
            }

            if (column == SoundColumn.eCOLSND_ID.getIndex()) {
              data.name = buffer;
            } else if (column == SoundColumn.eCOLSND_LOOP.getIndex()) {
              // Only the exact text 0 turns looping off. The value 1, or any other text, turns it
              // on.
              if (buffer.equals("0")) {
                data.looping = false;
              } else {
                data.looping = true;
              }
            } else if (column == SoundColumn.eCOLSND_BUFF_COUNT.getIndex()) {
              // Integer.parseInt needs a whole number here; every shown row uses 1.
              data.bufferCount = Integer.parseInt(buffer);
            } else if (column == SoundColumn.eCOLSND_VOLUME.getIndex()) {
              // For the text 1.0f this stores 1.0, since the f suffix is allowed by
              // Float.parseFloat.
              data.volume = Float.parseFloat(buffer);
            } else if (column == SoundColumn.eCOLSND_DIR.getIndex()) {
              // The directory keeps its trailing slash, for example Sound/.
              data.directory = buffer;
            } else if (column == SoundColumn.eCOLSND_FILENAME.getIndex()) {
              data.fileName = buffer;
            }

            column++;
          }
          // Appended in soundTable order, so getSound(0) returns the SND_BUTTON record and
          // getSound(28) returns SND_BET_DOWN.
          sounds.add(data);
        }

      }
      // Sits inside the sound-type branch, so music is parsed only on a sound-type call, and only
      // when the music list is empty, whether or not sounds were parsed in this same call.
      if (music.size() != 0) // music already loaded
      {
      } else {

        // Unlike the image loop, this loop is bounded by the table's own length, so every music
        // row is read.
        for (int index = 0; index < musicTable.length; index++) // one entry per music track
        {
          ResourceDescriptor data = new ResourceDescriptor(this);
          // The same tab-and-comma delimiters as the sound table, so the same rule applies: no
          // spaces may be used as padding between fields.
          StringTokenizer token = new StringTokenizer(musicTable[index], "\t,");

          // column index of the current token
          int column = 0;

          while (token.countTokens() > 0) // parse the columns of this entry
          {
            String buffer = token.nextToken();
            if (buffer.length() < 0) {
              continue;
            } else if (column >= SoundColumn.eCOLSND_MAX.getIndex()) {
              break;
            }

            if (column == SoundColumn.eCOLSND_ID.getIndex()) {
              data.name = buffer;
            } else if (column == SoundColumn.eCOLSND_LOOP.getIndex()) {
              // Every shown music row has loop text 1, so each track is stored as looping.
              if (buffer.equals("0")) {
                data.looping = false;
              } else {
                data.looping = true;
              }
            } else if (column == SoundColumn.eCOLSND_BUFF_COUNT.getIndex()) {
              data.bufferCount = Integer.parseInt(buffer);
            } else if (column == SoundColumn.eCOLSND_VOLUME.getIndex()) {
              // The text 1.0f in each music row parses to 1.0.
              data.volume = Float.parseFloat(buffer);
            } else if (column == SoundColumn.eCOLSND_DIR.getIndex()) {
              data.directory = buffer;
            } else if (column == SoundColumn.eCOLSND_FILENAME.getIndex()) {
              data.fileName = buffer;
            }

            column++;
          }
          // Appended in musicTable order, so getMusic(1) returns the MUSIC_BGM record and
          // getMusicCount reports 3 after one load.
          music.add(data);

        }
      }
    }
    // True on every path that returns normally, including calls that loaded nothing because the
    // lists were already filled.
    return true;
  }

  /**
   * Empties all three lists so the next loadResource call reparses the tables. The lists must
   * already exist, which needs a constructed loader. A CopyOnWriteArrayList iterator walks a
   * snapshot taken when the loop starts, so removing inside the loop raises no
   * ConcurrentModificationException, and every element in that snapshot is visited once. Each
   * remove copies the backing array.
   */
  public static boolean clearAll() {
    for (Iterator it = sounds.iterator(); it.hasNext(); ) {
      // The cast holds for lists filled by loadResource, which adds only ResourceDescriptor
      // records to sounds and music.
      ResourceDescriptor sound = (ResourceDescriptor) it.next();
      // remove(Object) deletes the first element equal to the given record; the snapshot iterator
      // keeps running over the original contents.
      sounds.remove(sound);
    }

    for (Iterator it = music.iterator(); it.hasNext(); ) {
      ResourceDescriptor sound = (ResourceDescriptor) it.next();
      music.remove(sound);
    }

    // Images are cleared last, and the same snapshot rule applies to this loop as to the two
    // before it.
    for (Iterator it = images.iterator(); it.hasNext(); ) {
      CardData image = (CardData) it.next();
      images.remove(image);
    }
    // Always returns true; there is no path that reports a failure.
    return true;
  }

  /**
   * Returns 0 before the first image load and after clearAll.
   */
  public static int getImageCount() {
    return images.size();
  }

  /**
   * Finds the record at a zero-based position by walking the iterator and counting, rather than
   * indexing the list directly. For example, index 2 returns the IMG_LOADING_TREE record if at
   * least three rows were loaded. A negative index, or one at or past the size, runs the loop to
   * its end and returns null.
   */
  public static CardData getImage(int index) {
    CardData image = null;

    // Counts the elements already passed, so it equals the position of the element just read.
    int cnt = 0;
    // The iterator walks a snapshot, so additions or removals by another thread during the walk
    // are not seen.
    for (Iterator it = images.iterator(); it.hasNext(); ) {
      image = (CardData) it.next();

      if (cnt == index) {
        return image;
      }
      cnt++;
    }

    // Reached only when no position matched, meaning the list is empty or the index is out of
    // range.
    return null;
  }

  /**
   * Sums frameMax over every loaded image. A single-frame row adds 1, a digit strip such as
   * IMG_LOBBY_NUMBER adds 10, and IMG_PING adds 5. The sum is 0 when no images are loaded.
   */
  public static int getTotalFrames() {
    int total = 0;

    for (Iterator it = images.iterator(); it.hasNext(); ) {
      CardData image = (CardData) it.next();
      // The frame count comes straight from the frame-count column parsed by loadResource.
      total += image.frameMax;
    }

    return total;
  }

  /**
   * Uses the same counting walk as getImage, over the sounds list. It returns null for a negative
   * index or one at or beyond getSoundCount.
   */
  public static ResourceDescriptor getSound(int index) {
    ResourceDescriptor sound = null;

    int cnt = 0;
    for (Iterator it = sounds.iterator(); it.hasNext(); ) {
      sound = (ResourceDescriptor) it.next();

      if (cnt == index) {
        return sound;
      }
      cnt++;
    }

    return null;
  }

  /**
   * Reports 29 after one sound load from the shown table, and 0 before loading or after clearAll.
   */
  public static int getSoundCount() {
    return sounds.size();
  }

  /**
   * Uses the same counting walk over the music list; valid indexes run from 0 to getMusicCount
   * minus one, and anything else returns null.
   */
  public static ResourceDescriptor getMusic(int index) {
    ResourceDescriptor sound = null;

    int cnt = 0;
    for (Iterator it = music.iterator(); it.hasNext(); ) {
      sound = (ResourceDescriptor) it.next();

      if (cnt == index) {
        return sound;
      }
      cnt++;
    }

    return null;
  }

  /**
   * Reports 3 after a sound-type loadResource call on an empty music list, and 0 before that call
   * or after clearAll.
   */
  public static int getMusicCount() {
    return music.size();
  }
}
