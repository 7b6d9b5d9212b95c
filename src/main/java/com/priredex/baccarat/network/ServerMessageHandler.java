package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.LogLevel;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.R;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.data.CounterBlock;
import com.priredex.baccarat.data.DigestRecord;
import com.priredex.baccarat.data.GameState;
import com.priredex.baccarat.data.IntPair;
import com.priredex.baccarat.data.KeyCountRecord;
import com.priredex.baccarat.data.KeyHeader;
import com.priredex.baccarat.data.KeyRecord;
import com.priredex.baccarat.data.MatrixRecord;
import com.priredex.baccarat.data.TaggedRecord;
import com.priredex.baccarat.game.BaccaratRule;
import com.priredex.baccarat.game.BetFocus;
import com.priredex.baccarat.game.GameResult;
import com.priredex.baccarat.message.BetInfoMessage;
import com.priredex.baccarat.message.BetRequestMessage;
import com.priredex.baccarat.message.BetResultMessage;
import com.priredex.baccarat.message.CardInfoMessage;
import com.priredex.baccarat.message.ConnectionCheckMessage;
import com.priredex.baccarat.message.DealInfoMessage;
import com.priredex.baccarat.message.ErrorCodeMessage;
import com.priredex.baccarat.message.LobbyInfoRequest;
import com.priredex.baccarat.message.PayoutInfoMessage;
import com.priredex.baccarat.message.PingMessage;
import com.priredex.baccarat.message.PlayerIdMessage;
import com.priredex.baccarat.message.PlayerInfoMessage;
import com.priredex.baccarat.message.PlayerStatusMessage;
import com.priredex.baccarat.message.ResultCodeMessage;
import com.priredex.baccarat.message.RoomIdMessage;
import com.priredex.baccarat.message.RoomStateMessage;
import com.priredex.baccarat.message.SeqNumberMessage;
import com.priredex.baccarat.message.StatusMessage;
import com.priredex.baccarat.message.TableInfoMessage;
import com.priredex.baccarat.message.TableSeatMessage;
import com.priredex.baccarat.message.TimeInfoMessage;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ServerMessageHandler {
	GD game;

	public ServerMessageHandler(GD owner) {
		this.game = owner;
	}

	private void downloadText(String url2) {
		StringBuffer buffer = new StringBuffer();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url2).openConnection();
			BufferedReader reader;
			if (connection != null) {
				connection.setConnectTimeout(10000);
				connection.setUseCaches(false);
				if (connection.getResponseCode() == 200) {
					InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
					reader = new BufferedReader(streamReader);
					while (true) {
						String line = reader.readLine();
						if (line == null) {
							break;
						}
						buffer.append(line);
					}
					reader.close();
					connection.disconnect();
				}
			}
			this.game.downloadedText = buffer.toString();
			String test = this.game.downloadedText;
			GD.releaseUnused();
		} catch (Exception e) {
			LogLevel level = LogLevel.L_E;
			e.getMessage();
			GD.releaseAssets();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static boolean isVersionNotNewer(String server, String client) {
		boolean notNewer = false;
		String[] serverParts = server.split("\\.");
		String[] clientParts = client.split("\\.");
		short serverPart;
		short clientPart;
		for (int i = 0; i < serverParts.length; i += 1) {
			serverPart = Short.parseShort(serverParts[i]);
			// A part the client's version lacks counts as 0, so 1.0.0.1 is newer than 1.0.0.
			clientPart = i < clientParts.length ? Short.parseShort(clientParts[i]) : 0;
			if (serverPart > clientPart) {
				return notNewer;
			} else if (serverPart < clientPart) {
				break;
			}
		}
		return true;
	}

	public final void closeConnections() {
		if (this.game.requestHandler != null) {
			this.game.requestHandler.close();
			this.game.requestHandler = null;
		}
		if (this.game.responseHandler != null) {
			this.game.responseHandler.close();
			this.game.responseHandler = null;
		}
		this.game.loginInProgress = false;
		this.game.joinInProgress = false;
		this.game.awaitingReply = false;
	}

	public final void showConnectionError(int flag) {
		if (flag == 1) {
			this.game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		} else if (flag == 2) {
			this.game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		}
	}

	public final void dispatchSignal(int sigid, int size, byte[] buffer) {
		CounterBlock digest;
		int i;
		int i2;
		KeyRecord ir;
		PingMessage req;
		KeyHeader watch;
		TaggedRecord info;
		MatrixRecord j2;
		DigestRecord rec;
		String msg = "----- signal " + Integer.toString(sigid);
		GD.releaseUnused();
		if (sigid == MessageType.COMM_MSG_CHECK_PING.getValue()) {
			new PingMessage(this.game).receive(buffer, size);
			req = new PingMessage(this.game);
			req.signature = MessageType.COMM_MSG_CHECK_PING.getValue();
			req.begin(req.signature);
			this.game.responseHandler.send(req);
		} else if (sigid == MessageType.COMM_MSG_VERSION_CHECK.getValue()) {
			PlayerIdMessage vm2 = new PlayerIdMessage(this.game);
			vm2.parseResponse(buffer, size);
			int vc1 = vm2.getGameVersion();
			this.game.getClass();
			if (vc1 != 102) {
				msg = "M -> C COMM_MSG_VERSION_CHECK GameVer " + Integer.toString(vm2.getGameVersion());
				GD.releaseUnused();
			} else {
				int s2 = this.game.serverSettings.versionCode;
				int c2 = this.game.mainActivity.getVersionCode();
				msg = "M -> C COMM_MSG_VERSION_CHECK Ver S " + Integer.toString(s2) + " C " + Integer.toString(c2);
				GD.releaseUnused();
				if (s2 == 0 || s2 <= c2) {
					ConnectionCheckMessage cc = new ConnectionCheckMessage(this.game);
					this.game.getClass();
					cc.sendConnectionCheck();
					this.game.requestHandler.send(cc);
					return;
				}
			}
			this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
		} else if (sigid == MessageType.COMM_MSG_SERVER_VERSION_CHECK.getValue()) {
			ErrorCodeMessage vm = new ErrorCodeMessage(this.game);
			vm.parseResponse(buffer, size);
			int ec = vm.getGameVersion();
			this.game.getClass();
			if (ec != 102) {
				msg = "S -> C COMM_MSG_SERVER_VERSION_CHECK GameVer " + Integer.toString(vm.getGameVersion());
				GD.releaseUnused();
				this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
			} else if (this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_NULL) {
				GD.releaseUnused();
				PayoutInfoMessage sm = new PayoutInfoMessage(this.game);
				KeyCountRecord key2 = new KeyCountRecord(this.game);
				Arrays.fill(this.game.macBuffer, (byte) 0);
				Arrays.fill(this.game.saltBuffer, (byte) 0);
				byte[] mbuffer = this.game.macBuffer;
				byte[] sbuffer = this.game.saltBuffer;
				byte[] dbuffer = this.game.deviceKeyBytes;
				sm.signature = MessageType.CLIENT_MSG_NEW_LOGIN.getValue();
				sm.begin(sm.signature);
				sm.game.getClass();
				sm.writeBytes(mbuffer, 32);
				sm.game.getClass();
				sm.writeBytes(sbuffer, 32);
				sm.game.getClass();
				sm.writeBytes(dbuffer, 64);
				sm.writeBytes(key2.toBytes(), key2.getSize());
				this.game.responseHandler.send(sm);
			} else if (this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_LOGIN) {
				GD.releaseUnused();
				DealInfoMessage sm2 = new DealInfoMessage(this.game);
				KeyCountRecord key3 = new KeyCountRecord(this.game);
				byte[] kbuffer = this.game.loginId;
				byte[] ibuffer = this.game.loginPassword;
				byte[] dbuffer = this.game.deviceKeyBytes;
				sm2.signature = MessageType.CLIENT_MSG_LOGIN.getValue();
				sm2.begin(sm2.signature);
				sm2.game.getClass();
				sm2.writeBytes(kbuffer, 32);
				sm2.game.getClass();
				sm2.writeBytes(ibuffer, 32);
				sm2.game.getClass();
				sm2.writeBytes(dbuffer, 64);
				sm2.writeBytes(key3.toBytes(), key3.getSize());
				this.game.responseHandler.send(sm2);
			}
		} else {
			if (sigid == MessageType.COMM_MSG_CONNECTION_CHECK.getValue()) {
				ConnectionCheckMessage sm3 = new ConnectionCheckMessage(this.game);
				sm3.parseResponse(buffer, size);
				msg = "M -> C COMM_MSG_CONNECTION_CHECK GameCode " + Integer.toString(sm3.getGameCode());
				GD.releaseUnused();
				int checkValue = sm3.getGameCode();
				this.game.getClass();
				if (checkValue != 100) {
					this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
					return;
				}
				return;
			}
			if (sigid == MessageType.SERVER_MSG_JOINMEMBER_RESULT.getValue()) {
				SeqNumberMessage sm4 = new SeqNumberMessage(this.game);
				sm4.parseResponse(buffer, size);
				this.game.joinInProgress = false;
				switch (sm4.getResult()) {
				case 0:
					this.game.mainActivity.inputPanel.fillJoinedId();
					this.game.mainActivity.inputPanel.fillJoinedPassword();
					this.game.joinInProgress = false;
					this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
					break;
				case 1:
					this.game.mainActivity.showMessageDialog(R.string.REGISTER_FAIL);
					break;
				case 2:
					this.game.mainActivity.showMessageDialog(R.string.ID_DUPLICATE);
					break;
				case 3:
					this.game.mainActivity.showMessageDialog(R.string.BLANK_ENTRY);
					break;
				case 4:
					this.game.mainActivity.showMessageDialog(R.string.NICK_DUPLICATE);
					break;
				default:
					break;
				}
			} else if (sigid == MessageType.SERVER_MSG_CLIENT_LOGIN_RESULT.getValue()) {
				PlayerStatusMessage lm = new PlayerStatusMessage(this.game);
				boolean lc = lm.receive(buffer, size);
				if (lc) {
					byte[] rbuffer = new byte[4];
					lm.readBytes(rbuffer, 4);
					lm.result = lm.game.textEncoder.toInt(rbuffer);
					Arrays.fill(rbuffer, (byte) 0);
					lm.readBytes(rbuffer, 4);
					lm.index = lm.game.textEncoder.toInt(rbuffer);
					byte[] mbuffer2 = lm.info.toBytes();
					lm.readBytes(mbuffer2, lm.info.getSize());
					lm.info.load(mbuffer2);
				}
				this.game.loginInProgress = false;
				int flag = lm.result;
				msg = "S -> C SERVER_MSG_CLIENT_LOGIN_RESULT Flag " + Integer.toString(flag);
				GD.releaseUnused();
				if (flag != 1) {
					this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
				}
				switch (flag) {
				case -10:
				case -3:
				case -1:
					this.game.mainActivity.showMessageDialog(R.string.LOGIN_FAIL);
					return;
				case 0:
				case 2:
				case 3:
				default:
					this.game.mainActivity.showMessageDialog(R.string.LOGIN_FAIL);
					return;
				case 1:
					byte[] buffer2 = this.game.account.toBytes();

					GameState cp2 = lm.info;
					System.arraycopy(cp2.toBytes(), 0, buffer2, 0, cp2.getSize());
					this.game.account.load(buffer2);
					msg = "Money Sync c " + Integer.toString(this.game.gameController.playController.playingScreen.bets.money) + " s " + Integer.toString(this.game.account.money) + " LogIn ";
					GD.releaseUnused();
					this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
					if (this.game.gameController.playController.getCurrentState() != PlayState.E_PLAY_NULL || this.game.lifecycle.initialized) {
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
						return;
					}
					if (!this.game.gameController.playController.restoreState()) {
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
					}
					if (this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_NULL) {
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
						return;
					}
					return;
				case -4:
					this.game.mainActivity.showMessageDialog(R.string.LOGIN_INFO_FAIL);
					return;
				case -2:
					this.game.mainActivity.showMessageDialog(R.string.CONNECT_CHECK);
					return;
				}
			} else {
				if (sigid == MessageType.SERVER_MSG_GETLOBBY_RESULT.getValue()) {
					BetInfoMessage bm = new BetInfoMessage(this.game);
					bm.parseResponse(buffer, size);
					digest = bm.getInfo();
					this.game.account.money = digest.money;
					i2 = 0;
					while (true) {
						this.game.getClass();
						if (i2 >= 7) {
							break;
						}
						this.game.account.levels[i2] = digest.levels[i2];
						i2++;
					}
					msg = "Money Sync c " + Integer.toString(this.game.gameController.playController.playingScreen.bets.money) + " s " + Integer.toString(this.game.account.money) + " Get Lobby ";
					GD.releaseUnused();
					if (this.game.gameController.playController.playingScreen.bets.money != this.game.account.money) {
						LogLevel level = LogLevel.L_E;
						GD.releaseAssets();
					}
					this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
					this.game.gameController.playController.baseScreen.loadSaveData();
					this.game.gameController.playController.baseScreen.loadOptions();
					return;
				}
				if (sigid == MessageType.MASTER_MSG_JACKPOTINFO.getValue()) {
					RoomIdMessage lm2 = new RoomIdMessage(this.game);
					lm2.parseResponse(buffer, size);
					this.game.jackpot = lm2.getJackpot();
					this.game.gameController.playController.playingScreen.dealerStatus.jackpot = this.game.jackpot;
					return;
				} else if (sigid == MessageType.COMM_MSG_SERVER_CHECKEXIT.getValue()) {
					this.game.mainActivity.showMessageDialog(R.string.SERVER_MAINTENANCE);
					return;
				} else {
					if (sigid == MessageType.SERVER_MSG_JOINROOM_RESULT.getValue()) {
						StatusMessage lm3 = new StatusMessage(this.game);
						boolean lc2 = lm3.receive(buffer, size);
						if (lc2) {
							byte[] rbuffer2 = new byte[4];
							lm3.readBytes(rbuffer2, 4);
							lm3.result = lm3.game.textEncoder.toInt(rbuffer2);
							lm3.readBytes(rbuffer2, 4);
							lm3.tier = lm3.game.textEncoder.toInt(rbuffer2);
						}
						int rv2 = lm3.result;
						this.game.tierIndex = lm3.tier;
						msg = "Ret " + Integer.toString(rv2);
						GD.releaseUnused();
						if (rv2 == 1) {
                            this.game.gameController.playController.setState(PlayState.E_PLAY_PLAYING);
                            if (this.game.tierIndex == 0) {
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setImageIndex(ImageId.IMG_PLAY_BET_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setImageIndex(ImageId.IMG_PLAY_BET_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setImageIndex(ImageId.IMG_PLAY_BET_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setImageIndex(ImageId.IMG_PLAY_BET_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setImageIndex(ImageId.IMG_PLAY_BET_E_BTN.getId());

                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET_E_BTN.getId());
                            } else if (this.game.tierIndex == 1) {
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setImageIndex(ImageId.IMG_PLAY_BET2_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setImageIndex(ImageId.IMG_PLAY_BET2_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setImageIndex(ImageId.IMG_PLAY_BET2_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setImageIndex(ImageId.IMG_PLAY_BET2_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setImageIndex(ImageId.IMG_PLAY_BET2_E_BTN.getId());

                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET2_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET2_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET2_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET2_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET2_E_BTN.getId());
                            } else if (this.game.tierIndex==2)
                            {
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setImageIndex(ImageId.IMG_PLAY_BET3_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setImageIndex(ImageId.IMG_PLAY_BET3_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setImageIndex(ImageId.IMG_PLAY_BET3_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setImageIndex(ImageId.IMG_PLAY_BET3_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setImageIndex(ImageId.IMG_PLAY_BET3_E_BTN.getId());

                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_A.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET3_A_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_B.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET3_B_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_C.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET3_C_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_D.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET3_D_BTN.getId());
                                this.game.gameController.buttons[ButtonId.E_BTNOBJ_PLAY_BET_E.getId()].setDisabledImageIndex(ImageId.IMG_PLAY_BET3_E_BTN.getId());
                            }
						} else if (rv2 == -1) {
							this.game.mainActivity.showMessageDialog(R.string.LOGIN_INFO_FAIL);
						} else if (rv2 == -2) {
							this.game.mainActivity.showMessageDialog(R.string.JOIN_MIN);
						}
						this.game.awaitingReply = false;
						return;
					}
					if (sigid == MessageType.BACARA_MSG_FIRST_SETUP.getValue()) {
						RoomStateMessage lm4 = new RoomStateMessage(this.game);
						lm4.parseResponse(buffer, size);
						j2 = lm4.getState();
						i = 0;
						while (true) {
							this.game.getClass();
							if (i >= 3) {
								break;
							}
							this.game.betLimits.maxBet[i] = j2.maxBet[i];
							this.game.betLimits.minBet[i] = j2.minBet[i];
							this.game.betLimits.maxTieBet[i] = j2.maxTieBet[i];
							this.game.betLimits.minTieBet[i] = j2.minTieBet[i];
							i++;
						}
					} else if (sigid == MessageType.COMM_MSG_ANTENA_CHECK.getValue()) {
						long tc = System.currentTimeMillis();
						if (this.game.pingSentTime == 0 || this.game.pingSentTime > tc) {
							this.game.pingSentTime = tc;
						}
						long dt2 = tc - this.game.pingSentTime;
						GD app = this.game;
						this.game.getClass();
						app.pingLevel = (int) (dt2 / 200);
						GD app2 = this.game;
						int i3 = app2.pingLevel;
						this.game.getClass();
						if (i3 > 4) {
							GD app3 = this.game;
							this.game.getClass();
							app3.pingLevel = 4;
						}
						msg = "Ping " + Long.toString(dt2) + " " + Integer.toString(this.game.pingLevel);
						GD.releaseUnused();
					} else if (sigid == MessageType.SERVER_MSG_MONEY_SYNC.getValue()) {
						TableSeatMessage lm5 = new TableSeatMessage(this.game);
						lm5.parseResponse(buffer, size);
						rec = lm5.getInfo();
						this.game.account.money = rec.money;
						msg = "Money Sync c " + Integer.toString(this.game.gameController.playController.playingScreen.bets.money) + " s " + Integer.toString(this.game.account.money) + " SYNC ";
						GD.releaseUnused();
						if (this.game.gameController.playController.playingScreen.bets.money != this.game.account.money) {
							LogLevel level = LogLevel.L_E;
							GD.releaseAssets();
						}
						this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
						int su = this.game.account.money;
					} else if (sigid == MessageType.SERVER_MSG_OUTROOM_RESULT.getValue()) {
						ResultCodeMessage lm6 = new ResultCodeMessage(this.game);
						lm6.parseResponse(buffer, size);
						int rval = lm6.getResultCode();
						if (rval == 1) {
							this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
							this.game.awaitingReply = false;
							LobbyInfoRequest lm9 = new LobbyInfoRequest(this.game);
							lm9.sendLobbyInfoRequest();
							this.game.responseHandler.send(lm9);
							return;
						}
						return;
					} else {
						if (sigid == MessageType.BACARA_MSG_GAME_START.getValue()) {
							PlayerInfoMessage lm7 = new PlayerInfoMessage(this.game);
							lm7.parseResponse(buffer, size);
							info = lm7.getInfo();
							GD.releaseUnused();
							this.game.gameController.playController.playingScreen.bets.focus = BetFocus.E_BET_FOCUS_NULL;
							i = 0;
							i2 = 0;
							// deal order: player, banker, player, banker, then the optional third cards
							while (true) {
								this.game.getClass();
								if (i2 >= 6) {
									break;
								}
								switch (i2) {
								case 0:
									this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.playerCards[0]);
									i++;
									break;
								case 1:
									this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.bankerCards[0]);
									i++;
									break;
								case 2:
									this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.playerCards[1]);
									i++;
									break;
								case 3:
									this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.bankerCards[1]);
									i++;
									break;
								case 4:
									if (info.playerCardCount > 2) {
										this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.playerCards[2]);
										i++;
									}
									break;
								case 5:
									if (info.bankerCardCount > 2) {
										this.game.gameController.playController.playingScreen.dealer.selectCard(i, info.bankerCards[2]);
										i++;
									}
									break;
								default:
									break;
								}
								i2++;
							}

							for (int k = 0; k < info.playerCardCount + info.bankerCardCount; k++) {
								int cardNo = this.game.gameController.playController.playingScreen.dealer.order[k] + 1;
								int cardValue = this.game.gameController.playController.playingScreen.dealer.order[k];
								this.game.getClass();
								msg = "Card " + Integer.toString(cardNo) + " " + Integer.toString(cardValue % 13 + 1);
								GD.releaseUnused();
							}
							for (int j = 0; j < info.playerCardCount; j++) {
								byte card = info.playerCards[j];
								this.game.getClass();
								msg = "Card P " + Integer.toString(card % 13 + 1);
								GD.releaseUnused();
							}
							for (int n = 0; n < info.bankerCardCount; n++) {
								byte card = info.bankerCards[n];
								this.game.getClass();
								msg = "Card B " + Integer.toString(card % 13 + 1);
								GD.releaseUnused();
							}
							this.game.gameController.playController.playingScreen.dealerStatus.roundNumber = info.roundNumber;
							if (info.reshuffle == 1) {
								this.game.reshufflePending = true;
							}
							if (info.playerPoints > info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_PLAYER_WIN;
								GD.releaseUnused();
							} else if (info.playerPoints < info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_BANKER_WIN;
								GD.releaseUnused();
							} else if (info.playerPoints == info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_TIE;
								GD.releaseUnused();
							}
							this.game.gameController.playController.playingScreen.startDeal();
							this.game.account.money -= this.game.gameController.playController.playingScreen.bets.getTotalBet();
							msg = "Money Sync c " + Integer.toString(this.game.gameController.playController.playingScreen.bets.money) + " s " + Integer.toString(this.game.account.money) + " Start ";
							GD.releaseUnused();
							msg = "Bet " + Integer.toString(this.game.gameController.playController.playingScreen.bets.getTotalBet()) + " : Tie " + Integer.toString(this.game.gameController.playController.playingScreen.bets.tieBet) + " Banker " + Integer.toString(this.game.gameController.playController.playingScreen.bets.bankerBet) + " Player " + Integer.toString(this.game.gameController.playController.playingScreen.bets.playerBet);
							GD.releaseUnused();
							if (this.game.gameController.playController.playingScreen.bets.money != this.game.account.money) {
								LogLevel level = LogLevel.L_E;
								GD.releaseAssets();
							}
							this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
							return;
						}
						if (sigid == MessageType.BACARA_MSG_ACTION_RESULT.getValue()) {
							new BetRequestMessage(this.game).parseResponse(buffer, size);
						} else {
							if (sigid == MessageType.BACARA_MSG_BET_STATUS.getValue()) {
								new BetResultMessage(this.game).parseResponse(buffer, size);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_TIE, this.game.gameController.playController.playingScreen.bets.tieBet, true, false);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_BANKER, this.game.gameController.playController.playingScreen.bets.bankerBet, true, false);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_PLAYER, this.game.gameController.playController.playingScreen.bets.playerBet, true, false);
							} else if (sigid == MessageType.BACARA_MSG_RESULT_INFO.getValue()) {
								TableInfoMessage lm10 = new TableInfoMessage(this.game);
								lm10.parseResponse(buffer, size);
								IntPair ttwo = lm10.getInfo();
								GD.releaseUnused();
								if (ttwo.winner == 1) {
									msg = " PLAYER WIN " + Integer.toString(ttwo.second);
									GD.releaseUnused();
								} else if (ttwo.winner == 2) {
									msg = " BANKER WIN " + Integer.toString(ttwo.second);
									GD.releaseUnused();
								} else if (ttwo.winner == 3) {
									msg = " TIE " + Integer.toString(ttwo.second);
									GD.releaseUnused();
								}
							} else if (sigid == MessageType.COMM_MSG_JACKPOT_INFO.getValue()) {
								CardInfoMessage m8 = new CardInfoMessage(this.game);
								m8.parseResponse(buffer, size);
								watch = m8.getInfo();
								if (watch.jackpotWin > 0) {
									this.game.gameController.playController.playingScreen.dealerStatus.jackpotWin = watch.jackpotWin;
									this.game.gameController.playController.playingScreen.round.setState(BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN);
								}
							} else if (sigid == MessageType.SERVER_MSG_BUY_COIN.getValue()) {
								TimeInfoMessage m9 = new TimeInfoMessage(this.game);
								m9.parseResponse(buffer, size);
								ir = m9.getInfo();
								this.game.gameController.playController.baseScreen.addCoins(ir.counter);
								this.game.gameController.playController.baseScreen.loadSaveData();
								this.game.mainActivity.showToast("You have received " + Integer.toString(ir.counter) + "P in Game Money.");
								this.game.awaitingReply = false;
							}
						}
					}
				}
			}
		}
	}

	public final void pauseConnections() {
		if (this.game.requestHandler != null) {
			this.game.requestHandler.flush();
		}
		if (this.game.responseHandler != null) {
			this.game.responseHandler.flush();
		}
	}

	public final boolean requestGateInfo() {
		String buffer;
		boolean connected = false;
		StringBuffer acc = new StringBuffer();
		this.game.serverSettings.reset();
		GD app = this.game;
		this.game.getClass();
		app.gateUrl = this.game.getString(R.string.gate_url);
		downloadText(this.game.gateUrl);
		buffer = this.game.downloadedText;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// not every platform parser supports this feature
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			game.getClass();
			byte[] contents = buffer.getBytes("UTF-8");
			Document doc = builder.parse(new ByteArrayInputStream(contents));
			Element root = doc.getDocumentElement();
			String xd = root.getNodeName();
			game.getClass();
			if (xd.equals("api-value")) {
				NodeList ne = root.getChildNodes();
				int nels = ne.getLength();
				for (int i = 0; i < nels; i += 1) {
					Node el = ne.item(i);
					if(el != null) {
						Node txt = el.getFirstChild();
						if (txt != null) {
							xd = el.getNodeName();
							String xb = txt.getNodeValue();
							if (xd.equals(game.gateKeys[0])) {
								game.serverSettings.gameHost = xb;
							} else if (xd.equals(game.gateKeys[1])) {
								game.serverSettings.gamePort = Integer.valueOf(xb);
							} else if (xd.equals(game.gateKeys[2])) {
								game.serverSettings.lobbyHost = xb;
							} else if (xd.equals(game.gateKeys[3])) {
								game.serverSettings.lobbyPort = Integer.valueOf(xb);
							} else if (xd.equals(game.gateKeys[4])) {
								game.serverSettings.setting4 = xb;
							} else if (xd.equals(game.gateKeys[5])) {
								game.serverSettings.setting5 = xb;
							} else if (xd.equals(game.gateKeys[6])) {
								game.serverSettings.setting6 = xb;
							} else if (xd.equals(game.gateKeys[7])) {
								game.serverSettings.setting7 = xb;
							} else if (xd.equals(game.gateKeys[8])) {
								game.serverSettings.setting8 = xb;
							} else if (xd.equals(game.gateKeys[9])) {
								game.serverSettings.setting9 = xb;
							} else if (xd.equals(game.gateKeys[10])) {
								game.serverSettings.setting10 = xb;
							} else if (xd.equals(game.gateKeys[11])) {
								game.serverSettings.versionName = xb;
								// "a.b.c" becomes the number a*100 + b*10 + c
								StringTokenizer dc = new StringTokenizer(xb, ".");
								int tc = dc.countTokens();
								if (tc > 0) {
									String[] codes = new String[tc];
									int ti = 0;
									while (dc.hasMoreElements()) {
										codes[ti] = dc.nextToken();
										ti += 1;
									}
									game.serverSettings.versionCode = 0;
									int scale = 1;
									for (ti = codes.length - 1; ti >= 0; ti -= 1) {
										game.serverSettings.versionCode += Integer.valueOf(codes[ti]) * scale;
										scale *= 10;
									}
								}
							}
							acc.append(xd + " " + xb + "\r\n");
						}
					}
				}
				String summary = acc.toString();
				GD.releaseUnused();
			}
		} catch(Exception e) {
			LogLevel level = LogLevel.L_E;
			e.getMessage();
			GD.releaseAssets();
			// no gate reply to read: report the failure
			game.downloadedText = "";
			return connected;
		}
		game.downloadedText = "";
		if(game.serverSettings.gameHost.length() > 0 && game.serverSettings.versionName.length() > 0) {
			if(isVersionNotNewer(game.serverSettings.versionName, game.mainActivity.getVersionName()) == false) {
				game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
				return connected;
			}
		}
		connected = true;
		return connected;
	}

	public final void loadGameList() {
		StringBuffer acc = new StringBuffer();
		String buffer;
		String dataUrl = game.getString(R.string.gamelist_url);
		game.getClass();
		downloadText(dataUrl);
		buffer = game.downloadedText;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// not every platform parser supports this feature
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			game.getClass();
			byte[] contents = buffer.getBytes("UTF-8");
			Document doc = builder.parse(new ByteArrayInputStream(contents));
			Element root = doc.getDocumentElement();
			String xd = root.getNodeName();
			game.getClass();
			if (xd.equals("api-value")) {
				NodeList ne = root.getChildNodes();
				int nels = ne.getLength();
				for (int i = 0; i < nels; i += 1) {
					Node el = ne.item(i);
					if (el != null) {
						Node txt = el.getFirstChild();
						if (txt != null) {
							xd = el.getNodeName();
							String xb = txt.getNodeValue();
							for (int j = 0; j < game.gameListKeys.length; j += 1) {
								if (xd.equals(game.gameListKeys[j])) {
									game.getClass();
									if (4 == j) {
										game.storePackageName = xb;
									} else {
										game.promotedPackages[j] = xb;
									}
									break;
								}
							}
							acc.append(xd + " " + xb + "\r\n");
						}
					}
				}
				String summary = acc.toString();
				GD.releaseUnused();
			}
		} catch (Exception e) {
			LogLevel level = LogLevel.L_E;
			e.getMessage();
			GD.releaseAssets();
		}
		game.downloadedText = "";
	}

	public final boolean connectGameServer() {
		boolean result = false;
		String address;
		int port;
		if (game.requestHandler != null) {
			if (game.requestHandler.connected) {
				game.requestHandler.disconnect();
			}
		}
		if (game.networkThread != null) {
			if (game.requestHandler.connected) {
				game.requestHandler.disconnect();
			}
			game.connected = false;
		} else if (game.requestHandler == null) {
			game.requestHandler = new SocketConnection(game);
		}
		game.requestHandler.startWithType(0);
		address = game.serverSettings.gameHost;
		port = game.serverSettings.gamePort;
		result = game.requestHandler.connect();
		if (result) {
			game.connected = false;
		} else {
			game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		}
		return result;
	}

	public final void connectLobbyServer() {
		String address;
		int port;
		if (game.responseHandler != null) {
			if (game.responseHandler.connected) {
				game.responseHandler.disconnect();
			}
		}
		if (game.gameThread != null) {
			if (game.responseHandler.connected) {
				game.responseHandler.disconnect();
			}
			game.reconnecting = false;
		} else if (game.responseHandler == null) {
			game.responseHandler = new SocketConnection(game);
		}
		game.responseHandler.startWithType(1);
		address = game.serverSettings.lobbyHost;
		port = game.serverSettings.lobbyPort;
		if (game.responseHandler.connect()) {
			game.reconnecting = false;
			return;
		} else {
			game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
			return;
		}
	}
}
