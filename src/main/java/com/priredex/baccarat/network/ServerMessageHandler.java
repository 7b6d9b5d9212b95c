/*
 * Runs the client side of the server conversation for a baccarat game. It fetches gate settings
 * and a game list over HTTP as XML, opens the game and lobby socket connections, and turns each
 * incoming signal into state changes on the shared GD object. dispatchSignal is the central
 * router: it matches the signal id against MessageType values, parses the buffer with a message
 * class, copies the fields into the account, bet limits, jackpot or play screen, and sometimes
 * sends a reply. downloadText hands its result over through game.downloadedText, which
 * requestGateInfo and loadGameList read straight after the call and then clear. The serverSettings
 * that requestGateInfo fills are later read by the version-check branch of dispatchSignal.
 */
package com.priredex.baccarat.network;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.PlayState;
import com.priredex.baccarat.R;
import com.priredex.baccarat.assets.ButtonId;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.data.CounterBlock;
import com.priredex.baccarat.data.DigestRecord;
import com.priredex.baccarat.data.GameState;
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
	/**
	 * Owner state shared with the rest of the game. It is set once by the constructor, and every
	 * method reads and writes connections, flags, account data and screens through it.
	 */
	GD game;

	public ServerMessageHandler(GD owner) {
		this.game = owner;
	}

	/**
	 * Reads the whole body into one string, using a 10-second connect timeout and no caching.
	 * readLine drops the line breaks, so "<a>" on one line and "<b>" on the next arrive as
	 * "<a><b>", which the XML parsers still accept. The result is not returned but stored in
	 * game.downloadedText. A non-200 response stores the empty buffer. Any exception skips the
	 * assignment, so downloadedText keeps whatever it held before.
	 */
	private void downloadText(String url) {
		StringBuffer buffer = new StringBuffer();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader;
			if (connection != null) {
				connection.setConnectTimeout(10000);
				connection.setUseCaches(false);
				// Only an HTTP 200 reply has its body read; other codes fall through with the
				// buffer still empty.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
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
		} catch (Exception e) {
		} finally {
			// Runs on success and on failure, so the HTTP connection is released on every path,
			// including after an exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Walks the server's version parts from left to right. The first server part that is larger
	 * than the client's returns false, and the first one that is smaller stops the walk with true.
	 * For example, server "1.2.0" against client "1.10": part 0 ties at 1, then 2 < 10 breaks the
	 * loop and the result is true. Client parts beyond the server's length are never compared. A
	 * part that is not numeric, or that falls outside the short range, throws
	 * NumberFormatException to the caller.
	 */
	private static boolean isVersionNotNewer(String server, String client) {
		String[] serverParts = server.split("\\.");
		String[] clientParts = client.split("\\.");
		short serverPart;
		short clientPart;
		for (int i = 0; i < serverParts.length; i += 1) {
			serverPart = Short.parseShort(serverParts[i]);
			// A part the client's version lacks counts as 0, so 1.0.0.1 is newer than 1.0.0.
			clientPart = i < clientParts.length ? Short.parseShort(clientParts[i]) : 0;
			if (serverPart > clientPart) {
				return false;
			} else if (serverPart < clientPart) {
				break;
			}
		}
		return true;
	}

	/**
	 * Closes and nulls both sockets, then clears the three in-progress flags so that new login,
	 * join or reply requests are not blocked. When the thread fields are also null, the connect
	 * methods later see the null connection fields and build fresh SocketConnections.
	 */
	public final void closeConnections() {
		if (this.game.gameConnection != null) {
			this.game.gameConnection.close();
			this.game.gameConnection = null;
		}
		if (this.game.lobbyConnection != null) {
			this.game.lobbyConnection.close();
			this.game.lobbyConnection = null;
		}
		this.game.loginInProgress = false;
		this.game.joinInProgress = false;
		this.game.awaitingReply = false;
	}

	/**
	 * Flags 1 and 2 both show the NETWORK_NOT_USE dialog; any other flag shows nothing.
	 */
	public final void showConnectionError(int flag) {
		if (flag == 1) {
			this.game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		} else if (flag == 2) {
			this.game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		}
	}

	/**
	 * Handles one received signal. sigid selects the branch, and buffer holds size bytes of
	 * payload that the branch's message class parses. Ids matching no branch are ignored. Several
	 * branches return early; the rest fall out at the end of the if-chain. The locals declared up
	 * front are reused by whichever branch needs them.
	 */
	public final void dispatchSignal(int sigid, int size, byte[] buffer) {
		CounterBlock lobbyInfo;
		int i;
		int i2;
		KeyRecord ir;
		PingMessage req;
		KeyHeader jackpot;
		TaggedRecord info;
		MatrixRecord limits;
		DigestRecord rec;
		String msg = "----- signal " + Integer.toString(sigid);
		// Ping is answered by parsing the incoming ping and sending a fresh PingMessage with the
		// same signature back on lobbyConnection, which must be open at this point.
		if (sigid == MessageType.COMM_MSG_CHECK_PING.getValue()) {
			new PingMessage(this.game).receive(buffer, size);
			req = new PingMessage(this.game);
			req.signature = MessageType.COMM_MSG_CHECK_PING.getValue();
			req.begin(req.signature);
			this.game.lobbyConnection.send(req);
		} else if (sigid == MessageType.COMM_MSG_VERSION_CHECK.getValue()) {
			PlayerIdMessage versionCheck = new PlayerIdMessage(this.game);
			versionCheck.parseResponse(buffer, size);
			// The connection check goes out on gameConnection only when the reported game version
			// is 102 and the gate gave either no version code (0) or a code not above the app's
			// own. For example, versionCode 121 against a client code of 120 falls through to
			// VERSION_FAIL. The return skips that dialog.
			if (versionCheck.getGameVersion() == 102) {
				int serverVersion = this.game.serverSettings.versionCode;
				int clientVersion = this.game.mainActivity.getVersionCode();
				if (serverVersion == 0 || serverVersion <= clientVersion) {
					ConnectionCheckMessage connectionCheck = new ConnectionCheckMessage(this.game);
					connectionCheck.sendConnectionCheck();
					this.game.gameConnection.send(connectionCheck);
					return;
				}
			}
			this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
		} else if (sigid == MessageType.COMM_MSG_SERVER_VERSION_CHECK.getValue()) {
			ErrorCodeMessage serverVersionCheck = new ErrorCodeMessage(this.game);
			serverVersionCheck.parseResponse(buffer, size);
			// After a passing server version check, the login message to send depends on the play
			// state. E_PLAY_NULL sends a new login, E_PLAY_LOGIN sends the stored id and password,
			// and any other state sends nothing.
			if (serverVersionCheck.getGameVersion() != 102) {
				this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
			} else if (this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_NULL) {
				PayoutInfoMessage newLogin = new PayoutInfoMessage(this.game);
				KeyCountRecord key2 = new KeyCountRecord(this.game);
				// The shared mac and salt buffers are cleared in place before being written, so
				// the two 32-byte fields go out as zero bytes.
				Arrays.fill(this.game.macBuffer, (byte) 0);
				Arrays.fill(this.game.saltBuffer, (byte) 0);
				newLogin.signature = MessageType.CLIENT_MSG_NEW_LOGIN.getValue();
				newLogin.begin(newLogin.signature);
				// The write order and the widths (32, 32, 64, then the KeyCountRecord's own size)
				// set the layout of the new-login message.
				newLogin.writeBytes(this.game.macBuffer, 32);
				newLogin.writeBytes(this.game.saltBuffer, 32);
				newLogin.writeBytes(this.game.deviceKeyBytes, 64);
				newLogin.writeBytes(key2.toBytes(), key2.getSize());
				this.game.lobbyConnection.send(newLogin);
			} else if (this.game.gameController.playController.getCurrentState() == PlayState.E_PLAY_LOGIN) {
				DealInfoMessage login = new DealInfoMessage(this.game);
				KeyCountRecord key3 = new KeyCountRecord(this.game);
				login.signature = MessageType.CLIENT_MSG_LOGIN.getValue();
				login.begin(login.signature);
				login.writeBytes(this.game.loginId, 32);
				login.writeBytes(this.game.loginPassword, 32);
				login.writeBytes(this.game.deviceKeyBytes, 64);
				login.writeBytes(key3.toBytes(), key3.getSize());
				this.game.lobbyConnection.send(login);
			}
		} else {
			// A game code other than 100 shows VERSION_FAIL; the branch returns either way and
			// sends nothing.
			if (sigid == MessageType.COMM_MSG_CONNECTION_CHECK.getValue()) {
				ConnectionCheckMessage connectionCheck = new ConnectionCheckMessage(this.game);
				connectionCheck.parseResponse(buffer, size);
				if (connectionCheck.getGameCode() != 100) {
					this.game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
				}
				return;
			}
			if (sigid == MessageType.SERVER_MSG_JOINMEMBER_RESULT.getValue()) {
				SeqNumberMessage joinMemberResult = new SeqNumberMessage(this.game);
				joinMemberResult.parseResponse(buffer, size);
				// The flag is cleared before the switch, so every result code, including unlisted
				// ones, lets another join be attempted.
				this.game.joinInProgress = false;
				switch (joinMemberResult.getResult()) {
				// Code 0 copies the new id and password into the input panel and moves to the
				// login state, so the next server version check sends a normal login.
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
				// The reply is decoded inline: a 4-byte result, a 4-byte index, then a GameState
				// block of info.getSize() bytes, in that order. If receive returns false nothing
				// is read, and result keeps the value the message was constructed with.
				PlayerStatusMessage loginResult = new PlayerStatusMessage(this.game);
				if (loginResult.receive(buffer, size)) {
					byte[] rbuffer = new byte[4];
					loginResult.readBytes(rbuffer, 4);
					loginResult.result = loginResult.game.textEncoder.toInt(rbuffer);
					Arrays.fill(rbuffer, (byte) 0);
					loginResult.readBytes(rbuffer, 4);
					loginResult.index = loginResult.game.textEncoder.toInt(rbuffer);
					// toBytes supplies a buffer of the record's size, readBytes fills it from the
					// message, and load decodes it back into info.
					byte[] mbuffer2 = loginResult.info.toBytes();
					loginResult.readBytes(mbuffer2, loginResult.info.getSize());
					loginResult.info.load(mbuffer2);
				}
				this.game.loginInProgress = false;
				int flag = loginResult.result;
				// Every result except 1 puts the game back in the login state before the matching
				// dialog is shown.
				if (flag != 1) {
					this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
				}
				// Results -10, -3 and -1 show LOGIN_FAIL, as do 0, 2, 3 and any unlisted value.
				// Only -4 and -2 have their own dialogs, and only 1 logs in.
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
					// The account's byte image is overwritten from offset 0 with the login info's
					// bytes and then reloaded, so account fields beyond info.getSize() keep their
					// old values. Money is then mirrored to the betting panel.
					byte[] buffer2 = this.game.account.toBytes();

					GameState cp2 = loginResult.info;
					System.arraycopy(cp2.toBytes(), 0, buffer2, 0, cp2.getSize());
					this.game.account.load(buffer2);
					this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
					// If play is already past the null state, or the lifecycle has been
					// initialized, the login always goes through E_PLAY_LOGIN to E_PLAY_LOBBY.
					if (this.game.gameController.playController.getCurrentState() != PlayState.E_PLAY_NULL || this.game.lifecycle.initialized) {
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOGIN);
						this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
						return;
					}
					// On a first login the saved play state is restored if possible. A failed
					// restore goes to the lobby, and a restore that leaves the state at
					// E_PLAY_NULL also goes to the lobby.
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
					// Copies money and the seven level entries into the account, mirrors money to
					// the betting panel, then reloads the save data and options from the base
					// screen.
					BetInfoMessage lobbyResult = new BetInfoMessage(this.game);
					lobbyResult.parseResponse(buffer, size);
					lobbyInfo = lobbyResult.getInfo();
					this.game.account.money = lobbyInfo.money;
					i2 = 0;
					while (true) {
						// The count is fixed at 7, so both level arrays need at least seven
						// entries.
						if (i2 >= 7) {
							break;
						}
						this.game.account.levels[i2] = lobbyInfo.levels[i2];
						i2++;
					}
					this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
					this.game.gameController.playController.baseScreen.loadSaveData();
					this.game.gameController.playController.baseScreen.loadOptions();
					return;
				}
				if (sigid == MessageType.MASTER_MSG_JACKPOTINFO.getValue()) {
					RoomIdMessage jackpotPool = new RoomIdMessage(this.game);
					jackpotPool.parseResponse(buffer, size);
					// The jackpot amount is kept both on game and on the dealer status panel that
					// displays it.
					this.game.jackpot = jackpotPool.getJackpot();
					this.game.gameController.playController.playingScreen.dealerStatus.jackpot = this.game.jackpot;
					return;
				} else if (sigid == MessageType.COMM_MSG_SERVER_CHECKEXIT.getValue()) {
					this.game.mainActivity.showMessageDialog(R.string.SERVER_MAINTENANCE);
					return;
				} else {
					if (sigid == MessageType.SERVER_MSG_JOINROOM_RESULT.getValue()) {
						// The reply is decoded inline as a 4-byte result followed by a 4-byte
						// tier. The tier is stored into tierIndex even when the join failed.
						StatusMessage joinRoomResult = new StatusMessage(this.game);
						if (joinRoomResult.receive(buffer, size)) {
							byte[] rbuffer2 = new byte[4];
							joinRoomResult.readBytes(rbuffer2, 4);
							joinRoomResult.result = joinRoomResult.game.textEncoder.toInt(rbuffer2);
							joinRoomResult.readBytes(rbuffer2, 4);
							joinRoomResult.tier = joinRoomResult.game.textEncoder.toInt(rbuffer2);
						}
						int joinStatus = joinRoomResult.result;
						this.game.tierIndex = joinRoomResult.tier;
						// Result 1 enters the playing state and sets the five bet buttons' normal
						// and disabled images to the set for tier 0, 1 or 2. Any other tier leaves
						// the images as they were.
						if (joinStatus == 1) {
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
						} else if (joinStatus == -1) {
							this.game.mainActivity.showMessageDialog(R.string.LOGIN_INFO_FAIL);
						} else if (joinStatus == -2) {
							this.game.mainActivity.showMessageDialog(R.string.JOIN_MIN);
						}
						// Cleared for every result, so the client can send its next request.
						this.game.awaitingReply = false;
						return;
					}
					if (sigid == MessageType.BACARA_MSG_FIRST_SETUP.getValue()) {
						RoomStateMessage firstSetup = new RoomStateMessage(this.game);
						firstSetup.parseResponse(buffer, size);
						limits = firstSetup.getState();
						// Copies the max and min normal and tie bet limits for three entries each,
						// so every array on both sides needs at least three slots.
						i = 0;
						while (true) {
							if (i >= 3) {
								break;
							}
							this.game.betLimits.maxBet[i] = limits.maxBet[i];
							this.game.betLimits.minBet[i] = limits.minBet[i];
							this.game.betLimits.maxTieBet[i] = limits.maxTieBet[i];
							this.game.betLimits.minTieBet[i] = limits.minTieBet[i];
							i++;
						}
					} else if (sigid == MessageType.COMM_MSG_ANTENA_CHECK.getValue()) {
						// Signal strength is the time since pingSentTime in 200 ms steps, capped
						// at 4. For example, 650 ms gives 3, and 1200 ms gives 6, which is capped
						// to 4. An unset (0) or future send time is reset to now, which gives
						// level 0.
						long now = System.currentTimeMillis();
						if (this.game.pingSentTime == 0 || this.game.pingSentTime > now) {
							this.game.pingSentTime = now;
						}
						long elapsed = now - this.game.pingSentTime;
						this.game.pingLevel = (int) (elapsed / 200);
						if (this.game.pingLevel > 4) {
							this.game.pingLevel = 4;
						}
					} else if (sigid == MessageType.SERVER_MSG_MONEY_SYNC.getValue()) {
						// Replaces the account money with the server's figure and mirrors it to
						// the betting panel.
						TableSeatMessage moneySync = new TableSeatMessage(this.game);
						moneySync.parseResponse(buffer, size);
						rec = moneySync.getInfo();
						this.game.account.money = rec.money;
						this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
					} else if (sigid == MessageType.SERVER_MSG_OUTROOM_RESULT.getValue()) {
						ResultCodeMessage outRoomResult = new ResultCodeMessage(this.game);
						outRoomResult.parseResponse(buffer, size);
						// Result 1 returns to the lobby, clears awaitingReply and requests fresh
						// lobby info on lobbyConnection. Any other code changes nothing.
						if (outRoomResult.getResultCode() == 1) {
							this.game.gameController.playController.setState(PlayState.E_PLAY_LOBBY);
							this.game.awaitingReply = false;
							LobbyInfoRequest lobbyRequest = new LobbyInfoRequest(this.game);
							lobbyRequest.sendLobbyInfoRequest();
							this.game.lobbyConnection.send(lobbyRequest);
							return;
						}
						return;
					} else {
						if (sigid == MessageType.BACARA_MSG_GAME_START.getValue()) {
							// Game start clears the bet focus and feeds the dealt cards to the
							// dealer. i counts only the cards actually dealt, so it runs from 0 to
							// playerCardCount + bankerCardCount - 1. For example, with three
							// player cards and two banker cards, the slots are P1, B1, P2, B2, P3.
							PlayerInfoMessage gameStart = new PlayerInfoMessage(this.game);
							gameStart.parseResponse(buffer, size);
							info = gameStart.getInfo();
							this.game.gameController.playController.playingScreen.bets.focus = BetFocus.E_BET_FOCUS_NULL;
							i = 0;
							i2 = 0;
							// deal order: player, banker, player, banker, then the optional third cards
							while (true) {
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
								// Reads dealer.order for each dealt card, so order needs at least
								// playerCardCount + bankerCardCount entries.
								int cardNo = this.game.gameController.playController.playingScreen.dealer.order[k] + 1;
								int cardValue = this.game.gameController.playController.playingScreen.dealer.order[k];
								msg = "Card " + Integer.toString(cardNo) + " " + Integer.toString(cardValue % 13 + 1);
							}
							for (int j = 0; j < info.playerCardCount; j++) {
								byte card = info.playerCards[j];
								msg = "Card P " + Integer.toString(card % 13 + 1);
							}
							for (int n = 0; n < info.bankerCardCount; n++) {
								byte card = info.bankerCards[n];
								msg = "Card B " + Integer.toString(card % 13 + 1);
							}
							// The round number is shown on the dealer panel. A reshuffle flag of 1
							// sets reshufflePending, and this branch never clears it.
							this.game.gameController.playController.playingScreen.dealerStatus.roundNumber = info.roundNumber;
							if (info.reshuffle == 1) {
								this.game.reshufflePending = true;
							}
							// The outcome is decided by the higher point total, and equal totals
							// are a tie. For example, player 7 against banker 5 gives
							// E_RESULT_PLAYER_WIN.
							if (info.playerPoints > info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_PLAYER_WIN;
							} else if (info.playerPoints < info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_BANKER_WIN;
							} else if (info.playerPoints == info.bankerPoints) {
								this.game.resultState = GameResult.E_RESULT_TIE;
							}
							// The total bet is deducted from the account at game start, right
							// after the deal animation begins, and the reduced money is mirrored
							// to the betting panel.
							this.game.gameController.playController.playingScreen.startDeal();
							this.game.account.money -= this.game.gameController.playController.playingScreen.bets.getTotalBet();
							this.game.gameController.playController.playingScreen.bets.money = this.game.account.money;
							return;
						}
						if (sigid == MessageType.BACARA_MSG_ACTION_RESULT.getValue()) {
							// The action result is only parsed here; any effect it has comes from
							// the message class itself.
							new BetRequestMessage(this.game).parseResponse(buffer, size);
						} else {
							if (sigid == MessageType.BACARA_MSG_BET_STATUS.getValue()) {
								// After the bet status is parsed, the chips on the tie, banker and
								// player areas are laid out again from the current bet totals.
								new BetResultMessage(this.game).parseResponse(buffer, size);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_TIE, this.game.gameController.playController.playingScreen.bets.tieBet, true, false);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_BANKER, this.game.gameController.playController.playingScreen.bets.bankerBet, true, false);
								this.game.gameController.playController.playingScreen.chips.layoutChips(BetFocus.E_BET_FOCUS_PLAYER, this.game.gameController.playController.playingScreen.bets.playerBet, true, false);
							} else if (sigid == MessageType.BACARA_MSG_RESULT_INFO.getValue()) {
								TableInfoMessage resultInfo = new TableInfoMessage(this.game);
								resultInfo.parseResponse(buffer, size);
							} else if (sigid == MessageType.COMM_MSG_JACKPOT_INFO.getValue()) {
								CardInfoMessage jackpotWin = new CardInfoMessage(this.game);
								jackpotWin.parseResponse(buffer, size);
								jackpot = jackpotWin.getInfo();
								// Only a positive win amount is shown, and it switches the round
								// to the jackpot-win rule state.
								if (jackpot.jackpotWin > 0) {
									this.game.gameController.playController.playingScreen.dealerStatus.jackpotWin = jackpot.jackpotWin;
									this.game.gameController.playController.playingScreen.round.setState(BaccaratRule.E_BACCARAT_RULE_JACKPOT_WIN);
								}
							} else if (sigid == MessageType.SERVER_MSG_BUY_COIN.getValue()) {
								// Adds the purchased coins, reloads the save data, reports the
								// amount in a toast and clears awaitingReply.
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

	/**
	 * Each open connection reads its pending input; a null connection is skipped.
	 */
	public final void pollConnections() {
		if (this.game.gameConnection != null) {
			this.game.gameConnection.pollIncoming();
		}
		if (this.game.lobbyConnection != null) {
			this.game.lobbyConnection.pollIncoming();
		}
	}

	/**
	 * Resets serverSettings, downloads the gate URL and parses the reply as XML, with DOCTYPE
	 * declarations refused where supported and entity expansion off. Each child of an "api-value"
	 * root is matched by name against gateKeys[0..11], and its first child's text is stored in the
	 * matching setting. Returns false when parsing fails (an empty download included) or when the
	 * server version is newer than the app's. Otherwise it returns true, even when the root has
	 * another name or no host was given.
	 */
	public final boolean requestGateInfo() {
		String buffer;
		boolean connected = false;
		this.game.serverSettings.reset();
		this.game.gateUrl = this.game.getString(R.string.gate_url);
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
			// After a failed download the text is empty, so parse throws and the catch returns
			// false.
			byte[] contents = buffer.getBytes("UTF-8");
			Document doc = builder.parse(new ByteArrayInputStream(contents));
			Element root = doc.getDocumentElement();
			String name = root.getNodeName();
			if (name.equals("api-value")) {
				NodeList children = root.getChildNodes();
				int childCount = children.getLength();
				for (int i = 0; i < childCount; i += 1) {
					Node child = children.item(i);
					// Whitespace text nodes between elements have no first child and are skipped
					// by the text check below.
					if(child != null) {
						Node text = child.getFirstChild();
						if (text != null) {
							name = child.getNodeName();
							String value = text.getNodeValue();
							if (name.equals(game.gateKeys[0])) {
								game.serverSettings.gameHost = value;
							} else if (name.equals(game.gateKeys[1])) {
								// A non-numeric port throws, which abandons the rest of the parse
								// and returns false; settings stored before that point stay set.
								game.serverSettings.gamePort = Integer.valueOf(value);
							} else if (name.equals(game.gateKeys[2])) {
								game.serverSettings.lobbyHost = value;
							} else if (name.equals(game.gateKeys[3])) {
								game.serverSettings.lobbyPort = Integer.valueOf(value);
							} else if (name.equals(game.gateKeys[4])) {
								game.serverSettings.helpUrl = value;
							} else if (name.equals(game.gateKeys[5])) {
								game.serverSettings.rankUrl = value;
							} else if (name.equals(game.gateKeys[6])) {
								game.serverSettings.boardUrl = value;
							} else if (name.equals(game.gateKeys[7])) {
								game.serverSettings.freeMoneyUrl = value;
							} else if (name.equals(game.gateKeys[8])) {
								game.serverSettings.sponsorUrl = value;
							} else if (name.equals(game.gateKeys[9])) {
								game.serverSettings.couponUrl = value;
							} else if (name.equals(game.gateKeys[10])) {
								game.serverSettings.noticeUrl = value;
							} else if (name.equals(game.gateKeys[11])) {
								game.serverSettings.versionName = value;
								// "a.b.c" becomes the number a*100 + b*10 + c
								StringTokenizer tokenizer = new StringTokenizer(value, ".");
								int partCount = tokenizer.countTokens();
								if (partCount > 0) {
									String[] parts = new String[partCount];
									int index = 0;
									while (tokenizer.hasMoreElements()) {
										parts[index] = tokenizer.nextToken();
										index += 1;
									}
									game.serverSettings.versionCode = 0;
									int scale = 1;
									// Each part is weighted by a power of ten counted from the
									// right. For example, "1.2.3" gives 3 + 20 + 100 = 123, and
									// "1.10.0" gives 0 + 100 + 100 = 200.
									for (index = parts.length - 1; index >= 0; index -= 1) {
										game.serverSettings.versionCode += Integer.valueOf(parts[index]) * scale;
										scale *= 10;
									}
								}
							}
						}
					}
				}
			}
		} catch(Exception e) {
			// no gate reply to read: report the failure
			game.downloadedText = "";
			return connected;
		}
		// Cleared so later readers do not see this reply.
		game.downloadedText = "";
		// The version comparison runs only when both a host and a version name were received. Both
		// fields must therefore be non-null after reset.
		if(game.serverSettings.gameHost.length() > 0 && game.serverSettings.versionName.length() > 0) {
			if(isVersionNotNewer(game.serverSettings.versionName, game.mainActivity.getVersionName()) == false) {
				game.mainActivity.showMessageDialog(R.string.VERSION_FAIL);
				return connected;
			}
		}
		connected = true;
		return connected;
	}

	/**
	 * Downloads and parses the game list the same way as the gate reply. Each element name is
	 * looked up in gameListKeys: index 4 sets the store package name, and any other index stores
	 * into promotedPackages at that same index, so promotedPackages needs as many slots as
	 * gameListKeys. Parse or download failures are ignored, and values stored before a failure
	 * remain.
	 */
	public final void loadGameList() {
		String buffer;
		String dataUrl = game.getString(R.string.gamelist_url);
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
			byte[] contents = buffer.getBytes("UTF-8");
			Document doc = builder.parse(new ByteArrayInputStream(contents));
			Element root = doc.getDocumentElement();
			String name = root.getNodeName();
			if (name.equals("api-value")) {
				NodeList children = root.getChildNodes();
				int childCount = children.getLength();
				for (int i = 0; i < childCount; i += 1) {
					Node child = children.item(i);
					if (child != null) {
						Node text = child.getFirstChild();
						if (text != null) {
							name = child.getNodeName();
							String value = text.getNodeValue();
							// Only the first matching key is used; the break stops the search so a
							// name listed twice is stored once.
							for (int j = 0; j < game.gameListKeys.length; j += 1) {
								if (name.equals(game.gameListKeys[j])) {
									if (4 == j) {
										game.storePackageName = value;
									} else {
										game.promotedPackages[j] = value;
									}
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		game.downloadedText = "";
	}

	/**
	 * Disconnects a connected game socket, reuses the existing object or creates one, starts it as
	 * type 0 and connects. Returns the connect result; a failed connect also shows
	 * NETWORK_NOT_USE.
	 */
	public final boolean connectGameServer() {
		boolean result = false;
		if (game.gameConnection != null) {
			if (game.gameConnection.connected) {
				game.gameConnection.disconnect();
			}
		}
		// When networkThread is set, gameConnection is dereferenced, so it must already exist; no
		// new connection is created on this path.
		if (game.networkThread != null) {
			if (game.gameConnection.connected) {
				game.gameConnection.disconnect();
			}
			game.connected = false;
		} else if (game.gameConnection == null) {
			game.gameConnection = new SocketConnection(game);
		}
		game.gameConnection.startWithType(0);
		result = game.gameConnection.connect();
		if (result) {
			game.connected = false;
		} else {
			game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
		}
		return result;
	}

	/**
	 * Mirrors connectGameServer for the lobby socket, using type 1, gameThread and the
	 * reconnecting flag. A failed connect shows NETWORK_NOT_USE, and nothing is returned to the
	 * caller.
	 */
	public final void connectLobbyServer() {
		if (game.lobbyConnection != null) {
			if (game.lobbyConnection.connected) {
				game.lobbyConnection.disconnect();
			}
		}
		// When gameThread is set, lobbyConnection is dereferenced, so it must already exist; only
		// a null thread allows a new connection to be created.
		if (game.gameThread != null) {
			if (game.lobbyConnection.connected) {
				game.lobbyConnection.disconnect();
			}
			game.reconnecting = false;
		} else if (game.lobbyConnection == null) {
			game.lobbyConnection = new SocketConnection(game);
		}
		game.lobbyConnection.startWithType(1);
		if (game.lobbyConnection.connect()) {
			game.reconnecting = false;
			return;
		} else {
			game.mainActivity.showMessageDialog(R.string.NETWORK_NOT_USE);
			return;
		}
	}
}
