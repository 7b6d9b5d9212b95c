/*
 * AssetGen: writes every placeholder asset the app opens at run time.
 *
 * Run from the repository root (Java 17, no other tools needed):
 *     java tools/AssetGen.java
 *
 * It reads the image, sound and music tables straight out of the string literals in
 * src/main/java/com/priredex/baccarat/assets/ResourceLoader.java, tokenised the way the loader
 * does ("\t, " for images, "\t," for sounds and music), expands multi-frame image rows with the
 * GameRenderer file-name rule, and writes:
 *   - src/main/assets/<Dir><FileName> : one PNG per image frame (names kept byte for byte), each a
 *     single solid shape (rounded rectangle, or a circle for chips and stats markers) in a colour
 *     per kind, with readable text where the player must read something (button words, digits,
 *     card rank and suit, chip values, bet areas, result banners, ping bars);
 *   - src/main/assets/Image/Common/BackButton.png (160x54, BACK), which is outside the table;
 *   - src/main/assets/ArialAlpha.bff : 256x256 8-bit alpha map, 16x16 cells, base character 32,
 *     glyphs and measured widths of /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf;
 *   - the sound and music files as short silent streams: MPEG-1 Layer III frames with zero side
 *     information (.mp3/.MP3), 16-bit PCM RIFF WAV (.wav), and a minimal Ogg Vorbis stream (.ogg)
 *     whose audio packets all mark the floor unused (silence). All are written by this program
 *     itself; no outside encoder is called.
 *   - src/main/res/drawable/ic_launcher.png (48x48) and x_button50.png (50x50).
 * Output is deterministic: same input tables and JDK give the same bytes every run.
 * Only placeholder art: flat colours and text, nothing drawn from any other source.
 */

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class AssetGen {
  static final String LOADER = "src/main/java/com/priredex/baccarat/assets/ResourceLoader.java";
  static final String IMAGE_ID = "src/main/java/com/priredex/baccarat/assets/ImageId.java";
  static final String ASSETS = "src/main/assets/";
  static final String DRAWABLE = "src/main/res/drawable/";
  static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";

  static Font bold;
  static int fileCount = 0;
  static long byteCount = 0;

  /** One image table row, columns as ImageColumn orders them. */
  static final class Row {
    String name, dir, file;
    float x, y, w, h, fps;
    int start, frames;
  }

  /** One sound or music row, columns as SoundColumn orders them. */
  static final class Snd {
    String name, dir, file;
  }

  /** What one PNG looks like. */
  static final class Look {
    int w, h, shape, color, alpha = 255, align;
    String text = "";
    int textColor = -1; // -1: black or white by background brightness
  }

  static final int ROUND = 0, RECT = 1, CIRCLE = 2;
  static final int CENTER = 0, TOP = 1, BOTTOM = 2, LEFT = 3;

  public static void main(String[] args) throws Exception {
    System.setProperty("java.awt.headless", "true");
    bold = Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + "DejaVuSans-Bold.ttf"));
    String src = new String(Files.readAllBytes(Paths.get(LOADER)), StandardCharsets.UTF_8);

    List<Row> rows = new ArrayList<Row>();
    for (String s : tableStrings(src, "imageTable")) rows.add(parseImage(s));
    List<Snd> sounds = new ArrayList<Snd>();
    for (String s : tableStrings(src, "soundTable")) sounds.add(parseSound(s));
    List<Snd> music = new ArrayList<Snd>();
    for (String s : tableStrings(src, "musicTable")) music.add(parseSound(s));
    checkIds(rows);

    int frames = 0;
    for (int i = 0; i < rows.size(); i++) {
      Row r = rows.get(i);
      List<String> names = frameFiles(r);
      for (int k = 0; k < names.size(); k++) {
        Look look = lookFor(rows, i, k);
        writePng(ASSETS + r.dir + names.get(k), look);
        frames++;
      }
    }
    writePng(ASSETS + "Image/Common/BackButton.png", look(160, 54, ROUND, BACK, "BACK"));
    int pngs = fileCount;
    long pngBytes = byteCount;

    writeBff(ASSETS + "ArialAlpha.bff");
    for (Snd s : sounds) writeAudio(ASSETS + s.dir + s.file, false);
    for (Snd s : music) writeAudio(ASSETS + s.dir + s.file, true);

    Look icon = look(36, 46, ROUND, 0x2E7D32, "B");
    writeIcon(DRAWABLE + "ic_launcher.png", 48, icon);
    writePng(DRAWABLE + "x_button50.png", look(50, 50, CIRCLE, 0xE53935, "X"));

    System.out.println("image rows " + rows.size() + ", frames " + frames + ", sounds "
        + sounds.size() + ", music " + music.size());
    System.out.println("PNG files under assets " + pngs + " (" + pngBytes + " bytes)");
    System.out.println("all files " + fileCount + ", " + byteCount + " bytes");
  }

  // ---------------------------------------------------------------- table reading

  /** The string literals between "name = new String[] {" and its closing brace. */
  static List<String> tableStrings(String src, String name) {
    Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*new\\s+String\\s*\\[\\s*\\]\\s*\\{").matcher(src);
    if (!m.find()) throw new IllegalStateException("table not found: " + name);
    List<String> out = new ArrayList<String>();
    int i = m.end();
    while (i < src.length()) {
      char c = src.charAt(i);
      if (c == '}') return out;
      if (c == '/' && src.charAt(i + 1) == '*') {
        i = src.indexOf("*/", i + 2) + 2;
      } else if (c == '/' && src.charAt(i + 1) == '/') {
        i = src.indexOf('\n', i);
      } else if (c == '"') {
        StringBuilder sb = new StringBuilder();
        i++;
        while (src.charAt(i) != '"') {
          char d = src.charAt(i++);
          if (d == '\\') {
            char e = src.charAt(i++);
            switch (e) {
              case 't': sb.append('\t'); break;
              case 'n': sb.append('\n'); break;
              case 'r': sb.append('\r'); break;
              case 'b': sb.append('\b'); break;
              case 'f': sb.append('\f'); break;
              case 'u': sb.append((char) Integer.parseInt(src.substring(i, i + 4), 16)); i += 4; break;
              default: sb.append(e);
            }
          } else {
            sb.append(d);
          }
        }
        i++;
        out.add(sb.toString());
      } else {
        i++;
      }
    }
    throw new IllegalStateException("unterminated table: " + name);
  }

  /** Same tokenising and column order as ResourceLoader.loadResource for images. */
  static Row parseImage(String s) {
    Row r = new Row();
    StringTokenizer t = new StringTokenizer(s, "\t, ");
    int col = 0;
    while (t.countTokens() > 0 && col < 10) {
      String b = t.nextToken();
      switch (col) {
        case 0: r.name = b; break;
        case 1: r.x = Float.parseFloat(b); break;
        case 2: r.y = Float.parseFloat(b); break;
        case 3: r.w = Float.parseFloat(b); break;
        case 4: r.h = Float.parseFloat(b); break;
        case 5: r.fps = Float.parseFloat(b); break;
        case 6: r.start = Integer.parseInt(b); break;
        case 7: r.frames = Integer.parseInt(b); break;
        case 8: r.dir = b; break;
        default: r.file = b;
      }
      col++;
    }
    return r;
  }

  /** Same tokenising and column order as the sound and music loops. */
  static Snd parseSound(String s) {
    Snd r = new Snd();
    StringTokenizer t = new StringTokenizer(s, "\t,");
    int col = 0;
    while (t.countTokens() > 0 && col < 6) {
      String b = t.nextToken();
      if (col == 0) r.name = b;
      else if (col == 4) r.dir = b;
      else if (col == 5) r.file = b;
      col++;
    }
    return r;
  }

  /** Warns when the rows do not follow the ImageId order (rows are used by position). */
  static void checkIds(List<Row> rows) throws IOException {
    String src = new String(Files.readAllBytes(Paths.get(IMAGE_ID)), StandardCharsets.UTF_8);
    Matcher m = Pattern.compile("\\b(IMG_[A-Z0-9_]+)\\s*\\(").matcher(src);
    List<String> ids = new ArrayList<String>();
    while (m.find()) if (!m.group(1).equals("IMG_MAX")) ids.add(m.group(1));
    if (ids.size() != rows.size()) {
      System.out.println("warning: " + ids.size() + " ImageId constants, " + rows.size() + " rows");
    }
    for (int i = 0; i < Math.min(ids.size(), rows.size()); i++) {
      if (!ids.get(i).equals(rows.get(i).name)) {
        System.out.println("warning: row " + i + " is " + rows.get(i).name + ", ImageId " + ids.get(i));
      }
    }
  }

  /** The frame file names, by the loop in GameRenderer.onDrawFrame. */
  static List<String> frameFiles(Row r) {
    List<String> out = new ArrayList<String>();
    if (r.frames <= 1) {
      out.add(r.file);
      return out;
    }
    int last = r.start + r.frames - 1;
    int cnt = last < 10 ? 1 : last < 100 ? 2 : 3;
    String target = r.file;
    String tail = "";
    if (target.indexOf('.') != 0) {
      int p = target.lastIndexOf('.');
      tail = target.substring(p + 1);
      target = target.substring(0, p);
    }
    char lastChar = target.charAt(target.length() - 1);
    if (lastChar < '0' || lastChar > '9') {
      out.add(r.file); // one file shared by every frame
      return out;
    }
    String head = target.substring(0, target.length() - cnt);
    for (int k = 0; k < r.frames; k++) {
      String num = String.valueOf(r.start + k);
      while (num.length() < cnt) num = "0" + num;
      out.add(head + num + "." + tail);
    }
    return out;
  }

  // ---------------------------------------------------------------- what each image shows

  static final int BACK = 0xFFB74D; // every back button

  static Look look(int w, int h, int shape, int color, String text) {
    Look l = new Look();
    l.w = w;
    l.h = h;
    l.shape = shape;
    l.color = color;
    l.text = text;
    return l;
  }

  /** Row i-1 is the normal image of row i (MenuButton uses normal id + 1 for focus/down). */
  static boolean isVariantOf(String n, String p) {
    if (n.equals(p + "_FOCUS") || n.equals(p + "_DOWN") || n.equals(p + "_ROLLOVER")) return true;
    if (p.endsWith("_NORMAL") && n.equals(p.substring(0, p.length() - 7) + "_FOCUS")) return true;
    return p.endsWith("_BTN") && n.equals(p.substring(0, p.length() - 4) + "_DOWN_BTN");
  }

  static Look lookFor(List<Row> rows, int i, int frame) {
    Row r = rows.get(i);
    Look l;
    if (i > 0 && isVariantOf(r.name, rows.get(i - 1).name)) {
      l = lookFor(rows, i - 1, frame);
      l.color = darker(l.color);
      l.textColor = -1;
    } else {
      l = baseLook(r, frame);
    }
    if (r.w > 0 && r.h > 0) { // an explicit table size wins; the PNG is stretched to it anyway
      l.w = Math.round(r.w);
      l.h = Math.round(r.h);
    }
    return l;
  }

  static Look baseLook(Row r, int frame) {
    String n = r.name;
    String f = r.file;

    // backgrounds: dark, muted, full screen, opaque
    if (n.equals("IMG_BETTYPE_BG")) {
      Look l = look(440, 380, ROUND, 0x37474F, "TABLE TYPE");
      l.align = TOP;
      return l;
    }
    if (n.endsWith("_BG") || n.equals("IMG_STATS_BACKGROUND")) {
      int c = n.contains("LOADING") ? 0x1E1E28 : n.contains("LOBBY") ? 0x1F2B3A
          : n.contains("MORE") ? 0x1D3334 : n.contains("SHOP") ? 0x2E2238
          : n.contains("PLAY") ? 0x123F2A : 0x262E36;
      return look(800, 480, RECT, c, "");
    }
    if (n.endsWith("_FORM")) {
      if (n.equals("IMG_LOGIN_EDITVIEW_FORM")) return look(180, 26, ROUND, 0xF5F5F5, "");
      String t = n.contains("MYACCOUNT") ? "MY ACCOUNT" : n.contains("LOGIN") ? "LOGIN" : "REGISTER";
      Look l = look(394, 258, ROUND, 0x455A64, t);
      l.align = TOP;
      return l;
    }
    if (n.equals("IMG_LOADING_BAR")) return look(390, 15, ROUND, 0x76FF03, "");
    if (n.equals("IMG_LOADING_TREE")) return look(335, 235, ROUND, 0x2E7D32, "LOADING");

    // lobby icons and buttons
    if (n.startsWith("IMG_ICON_SCROLL_")) {
      return look(32, 50, ROUND, 0xFFD54F, n.contains("LEFT") ? "<" : ">");
    }
    if (n.startsWith("IMG_ICON_")) {
      String t = n.endsWith("VSLOT1") ? "SLOT" : n.endsWith("BLOODBINGO") ? "BLOOD\nBINGO"
          : n.endsWith("BADUGI") ? "BADUGI" : "BINGO";
      return look(147, 87, ROUND, 0x4FC3F7, t);
    }
    if (n.startsWith("IMG_BTN_")) return buttonLook(n);

    // number fonts: frame k of a 10-frame row is digit k; glyph rows show their sign
    Look font = fontLook(n, frame);
    if (font != null) return font;

    if (n.equals("IMG_BETTYPE_BACK")) return look(44, 44, ROUND, 0xEF5350, "X");
    if (n.startsWith("IMG_BETTYPE_")) {
      String t = n.substring("IMG_BETTYPE_".length());
      int c = t.equals("NORMAL") ? 0x66BB6A : t.equals("EXPERT") ? 0x42A5F5 : 0xFFCA28;
      return look(300, 80, ROUND, c, t);
    }

    // play screen
    if (n.equals("IMG_PLAY_SHOE_BASE")) return look(70, 44, ROUND, 0x6D4C41, "SHOE");
    if (n.equals("IMG_PLAY_SHOE_COVER")) return look(30, 44, ROUND, 0x4E342E, "");
    if (n.equals("IMG_PLAY_TIE_FOCUS")) return look(400, 64, ROUND, 0x43A047, "TIE");
    if (n.equals("IMG_PLAY_BANKER_FOCUS")) return look(480, 72, ROUND, 0xE53935, "BANKER");
    if (n.equals("IMG_PLAY_PLAYER_FOCUS")) return look(480, 90, ROUND, 0x1E88E5, "PLAYER");
    if (n.equals("IMG_PLAY_TIME_BASE")) return look(80, 56, ROUND, 0x7E57C2, "");
    if (n.equals("IMG_PLAY_TIME_BASE_CLOSE")) return look(80, 56, ROUND, 0x616161, "WAIT");
    if (n.equals("IMG_PLAY_GAME_MONEY_BASE")) {
      Look l = look(260, 30, ROUND, 0x37474F, "MONEY");
      l.align = LEFT;
      return l;
    }
    if (n.equals("IMG_PLAY_CARD_REMAIN_INFO")) return look(120, 24, ROUND, 0x37474F, "CARDS");
    if (n.equals("IMG_PLAY_BET_MONEY_INFO")) return look(100, 30, ROUND, 0x37474F, "BET");
    if (n.equals("IMG_PLAY_JACKPOT_BASE")) {
      Look l = look(200, 60, ROUND, frame == 0 ? 0xF9A825 : 0xE65100, "JACKPOT");
      l.align = BOTTOM;
      return l;
    }
    if (n.equals("IMG_PLAY_RESULT_WIN_JACKPOT")) {
      Look l = look(360, 160, ROUND, frame == 0 ? 0xFFD600 : 0xFF6D00, "JACKPOT!");
      l.align = TOP;
      return l;
    }
    if (n.matches("IMG_PLAY_BET_\\w+_CHIP")) {
      String v = chipValue(f);
      return look(40, 40, CIRCLE, chipColor(v), v);
    }
    if (n.matches("IMG_PLAY_BET\\d?_[A-E]_BTN")) {
      String v = chipValue(f);
      return look(60, 60, CIRCLE, chipColor(v), v);
    }
    if (n.equals("IMG_PLAY_BET_CLEAR_BTN")) return look(100, 40, ROUND, 0xEF5350, "CLEAR");
    if (n.equals("IMG_PLAY_BET_REBET_BTN")) return look(100, 40, ROUND, 0x29B6F6, "REBET");
    if (n.equals("IMG_PLAY_BET_DEAL_BTN")) return look(80, 40, ROUND, 0x66BB6A, "DEAL");
    if (n.equals("IMG_PLAY_BET_MAX_BTN")) return look(80, 40, ROUND, 0xFFCA28, "MAX");
    if (n.equals("IMG_PLAY_BACK_BTN")) return look(100, 36, ROUND, BACK, "LOBBY");
    if (n.equals("IMG_PLAY_STATS_BTN")) return look(60, 139, ROUND, 0x26C6DA, "STATS");
    if (n.equals("IMG_PLAY_STAGE_LINE")) return look(4, 150, RECT, 0xECEFF1, "");
    if (n.equals("IMG_PLAY_STAGE_PLAYER_TEXT")) return look(110, 30, ROUND, 0x1E88E5, "PLAYER");
    if (n.equals("IMG_PLAY_STAGE_BANKER_TEXT")) return look(110, 30, ROUND, 0xE53935, "BANKER");
    if (n.endsWith("_SCORE_BOX")) return look(44, 36, ROUND, 0x263238, "");
    if (n.equals("IMG_PLAY_RESULT_PLAYER_WIN")) return look(300, 60, ROUND, 0x1565C0, "PLAYER WINS");
    if (n.equals("IMG_PLAY_RESULT_BANKER_WIN")) return look(300, 60, ROUND, 0xC62828, "BANKER WINS");
    if (n.equals("IMG_PLAY_RESULT_TIE_WIN")) return look(300, 60, ROUND, 0x2E7D32, "TIE");
    if (n.equals("IMG_PING")) {
      int[] c = {0xE53935, 0xFB8C00, 0xFDD835, 0x9CCC65, 0x43A047};
      int bars = r.start + frame; // files 1..5: file k shows k bars
      return look(40, 20, ROUND, c[Math.max(0, Math.min(4, bars - 1))], "|||||".substring(0, Math.min(5, bars)));
    }

    // cards
    if (n.equals("IMG_CARD_BACK")) return look(60, 84, ROUND, 0x283593, "BACK");
    if (n.equals("IMG_CARD_HIDE")) return look(60, 84, ROUND, 0x6A1B9A, "?");
    if (n.startsWith("IMG_CARD_")) return cardLook(n, f);

    // stats panel
    if (n.equals("IMG_STATS_MASK_SELECTION")) {
      Look l = look(52, 47, ROUND, 0xFFEB3B, "");
      l.alpha = 112; // a see-through highlight over a cell
      return l;
    }
    if (n.equals("IMG_STATS_BACK_BUTTON")) return look(160, 54, ROUND, BACK, "BACK");
    if (n.equals("IMG_STATS_CLEAR_BUTTON")) return look(160, 54, ROUND, 0xEF5350, "CLEAR");
    if (n.equals("IMG_STATS_PLAYER_ROUND")) return look(36, 36, CIRCLE, 0x1E88E5, "P");
    if (n.equals("IMG_STATS_BANKER_ROUND")) return look(36, 36, CIRCLE, 0xE53935, "B");
    if (n.equals("IMG_STATS_TIE_SLASH")) return look(32, 30, ROUND, 0x43A047, "T");
    if (n.equals("IMG_STATS_B")) return look(24, 30, ROUND, 0xE53935, "B");
    if (n.equals("IMG_STATS_P")) return look(24, 30, ROUND, 0x1E88E5, "P");

    System.out.println("note: generic look for " + n);
    String t = f.replaceAll("\\..*$", "").replace('_', ' ').toUpperCase();
    return look(100, 40, ROUND, 0x90A4AE, t);
  }

  /** Buttons named IMG_BTN_*: the word comes from the id (ButtonId names agree). */
  static Look buttonLook(String n) {
    String k = n.substring("IMG_BTN_".length()).replaceAll("_(NORMAL|FOCUS)$", "");
    String t;
    int c;
    int w = 100, h = 40;
    if (k.equals("LOBBY_HELP")) { t = "HELP"; c = 0x81C784; }
    else if (k.equals("LOBBY_RANK")) { t = "RANK"; c = 0x4DD0E1; }
    else if (k.equals("BACCARAT")) { t = "PLAY"; c = 0x66BB6A; }
    else if (k.equals("MORE")) { t = "MORE"; c = 0x42A5F5; }
    else if (k.equals("SHOP")) { t = "SHOP"; c = 0xFFA726; }
    else if (k.equals("ACCONT")) { t = "ACCOUNT"; c = 0xAB47BC; }
    else if (k.equals("MORE_BACK") || k.equals("SHOP_BACK")) { t = "BACK"; c = BACK; }
    else if (k.equals("BOARD")) { t = "BOARD"; c = 0x4DB6AC; }
    else if (k.equals("FREE")) { t = "FREE\nMONEY"; c = 0xFFD54F; }
    else if (k.equals("SPONSOR")) { t = "SPONSOR"; c = 0xF06292; }
    else if (k.equals("COUPON")) { t = "COUPON"; c = 0x9575CD; }
    else if (k.equals("RANDOM")) { t = "RANDOM"; c = 0xFF8A65; }
    else if (k.matches("\\d+000")) {
      t = k.substring(0, k.length() - 3) + "K";
      c = k.equals("100000") ? 0xFFD54F : k.equals("50000") ? 0xAED581
          : k.equals("30000") ? 0x4FC3F7 : 0xBA68C8;
    }
    else if (k.endsWith("_LOGIN")) { t = "LOGIN"; c = 0x66BB6A; }
    else if (k.endsWith("_MEMBERJOIN")) { t = "REGISTER"; c = 0x42A5F5; }
    else if (k.endsWith("_CANCEL")) { t = "CANCEL"; c = 0xEF9A9A; }
    else { t = k.replace('_', ' '); c = 0x90A4AE; System.out.println("note: generic button " + n); }
    return look(w, h, ROUND, c, t);
  }

  /** Number-font rows: tiles with one digit or sign each, one colour per font. */
  static Look fontLook(String n, int frame) {
    String key;
    int c, w, h;
    if (n.startsWith("IMG_LOBBY_NUMBER")) { key = "IMG_LOBBY"; c = 0xB3E5FC; w = 10; h = 16; }
    else if (n.startsWith("IMG_PLAY_GAME_MONEY_") && !n.endsWith("_BASE")) { key = "IMG_PLAY_GAME_MONEY"; c = 0xFFE082; w = 16; h = 24; }
    else if (n.startsWith("IMG_PLAY_BET_TIME_")) { key = "IMG_PLAY_BET_TIME"; c = 0xCE93D8; w = 16; h = 24; }
    else if (n.startsWith("IMG_PLAY_CARD_REMAIN_NUMBER")) { key = "IMG_PLAY_CARD_REMAIN"; c = 0xE0E0E0; w = 12; h = 18; }
    else if (n.startsWith("IMG_PLAY_RESULT_WIN_JACKPOT_")) { key = "IMG_PLAY_RESULT_WIN_JACKPOT"; c = 0xFFD740; w = 22; h = 32; }
    else if (n.startsWith("IMG_PLAY_JACKPOT_") && !n.endsWith("_BASE")) { key = "IMG_PLAY_JACKPOT"; c = 0xFFAB40; w = 16; h = 24; }
    else if (n.startsWith("IMG_PLAY_STAGE_SCORE_NUMBER")) { key = "IMG_PLAY_STAGE_SCORE"; c = 0xFFFFFF; w = 16; h = 24; }
    else if (n.startsWith("IMG_PLAY_RESULT_WIN_")) { key = "IMG_PLAY_RESULT_WIN"; c = 0xA5D6A7; w = 22; h = 32; }
    else if (n.startsWith("IMG_PLAY_RESULT_LOSE_")) { key = "IMG_PLAY_RESULT_LOSE"; c = 0xEF9A9A; w = 22; h = 32; }
    else return null;
    String rest = n.substring(key.length());
    String t;
    if (rest.equals("_NUMBER")) t = String.valueOf(frame);
    else if (rest.endsWith("COMMA")) {
      return look(w / 2 + 1, h, ROUND, c, ","); // drawn low, as in "1,000"
    }
    else if (rest.equals("_DOLLAR")) t = "$";
    else if (rest.equals("_ADD")) t = "+";
    else if (rest.equals("_SUB")) t = "-";
    else return null;
    return look(w, h, ROUND, c, t);
  }

  /** "Player_Bet_Chip_5.png" -> 5, "PL_Bchip10K.png" -> 10K, "PL_Achip1000.png" -> 1000. */
  static String chipValue(String f) {
    Matcher m = Pattern.compile("(\\d+K?)\\.png$").matcher(f);
    if (!m.find()) throw new IllegalStateException("no chip value in " + f);
    return m.group(1);
  }

  static int chipColor(String v) {
    String[] vals = {"5", "10", "50", "100", "200", "500", "1000", "2000", "4000", "5000",
        "10K", "20K", "50K", "100K", "200K"};
    int[] cols = {0xECEFF1, 0x42A5F5, 0xFF7043, 0x424242, 0x7E57C2, 0xAB47BC, 0xFFEE58, 0xF06292,
        0x26A69A, 0xFF8F00, 0x66BB6A, 0x26C6DA, 0xEC407A, 0xFFD54F, 0xD32F2F};
    for (int i = 0; i < vals.length; i++) if (vals[i].equals(v)) return cols[i];
    System.out.println("note: no colour for chip " + v);
    return 0x90A4AE;
  }

  /** Card faces: rank over suit, taken from the file name and checked against the id. */
  static Look cardLook(String n, String f) {
    Matcher m = Pattern.compile("^(Spade|Diamond|Heart|Clover)_Num_(\\w+)\\.png$").matcher(f);
    if (!m.find()) throw new IllegalStateException("unexpected card file " + f);
    String suitName = m.group(1);
    String rank = m.group(2);
    if (rank.equals("1")) rank = "A";
    Matcher id = Pattern.compile("^IMG_CARD_([SDHC])_(\\d+)$").matcher(n);
    if (id.find()) {
      String[] ranks = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
      int k = Integer.parseInt(id.group(2));
      if (id.group(1).charAt(0) != suitName.charAt(0) || k < 1 || k > 13 || !ranks[k].equals(rank)) {
        System.out.println("warning: " + n + " has file " + f);
      }
    }
    char suit = suitName.equals("Spade") ? '\u2660' : suitName.equals("Heart") ? '\u2665'
        : suitName.equals("Diamond") ? '\u2666' : '\u2663';
    String s = bold.canDisplay(suit) ? String.valueOf(suit) : suitName.substring(0, 1);
    Look l = look(60, 84, ROUND, 0xFAFAFA, rank + "\n" + s);
    boolean red = suitName.equals("Heart") || suitName.equals("Diamond");
    l.textColor = red ? 0xB71C1C : 0x000000;
    return l;
  }

  static int darker(int c) {
    int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
    return ((r * 55 / 100) << 16) | ((g * 55 / 100) << 8) | (b * 55 / 100);
  }

  static boolean isLight(int c) {
    int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
    return (0.299 * r + 0.587 * g + 0.114 * b) > 150;
  }

  // ---------------------------------------------------------------- drawing

  static BufferedImage render(Look l, int canvasW, int canvasH, int offX, int offY) {
    boolean opaque = l.shape == RECT && l.alpha == 255 && canvasW == l.w && canvasH == l.h;
    BufferedImage img = new BufferedImage(canvasW, canvasH,
        opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    g.translate(offX, offY);
    g.setColor(new Color((l.alpha << 24) | l.color, true));
    if (l.shape == RECT) {
      g.fill(new Rectangle2D.Float(0, 0, l.w, l.h));
    } else if (l.shape == CIRCLE) {
      g.fill(new Ellipse2D.Float(0, 0, l.w, l.h));
    } else {
      float rad = Math.min(16f, Math.min(l.w, l.h) * 0.25f);
      g.fill(new RoundRectangle2D.Float(0, 0, l.w, l.h, rad * 2, rad * 2));
    }
    if (l.text.length() > 0) drawText(g, l);
    g.dispose();
    return img;
  }

  static void drawText(Graphics2D g, Look l) {
    float bx, by, bw, bh;
    if (l.align == TOP) {
      bh = Math.min(l.h * 0.16f, 30f);
      bx = l.w * 0.06f; by = 6; bw = l.w * 0.88f;
    } else if (l.align == BOTTOM) {
      bh = Math.min(l.h * 0.34f, 24f);
      bx = l.w * 0.06f; by = l.h - 4 - bh; bw = l.w * 0.88f;
    } else if (l.align == LEFT) {
      bh = l.h * 0.6f;
      bx = 8; by = (l.h - bh) / 2; bw = l.w * 0.26f;
    } else {
      boolean tiny = l.w < 30 || l.h < 30;
      float f = l.shape == CIRCLE ? 0.70f : tiny ? 0.92f : 0.86f;
      float fh = l.shape == CIRCLE ? 0.62f : tiny ? 0.88f : 0.72f;
      bw = l.w * f; bh = l.h * fh;
      bx = (l.w - bw) / 2; by = (l.h - bh) / 2;
    }
    String[] lines = l.text.split("\n");
    FontRenderContext frc = g.getFontRenderContext();
    if (l.text.equals(",")) { // digit-sized comma, its ink ending near the tile's bottom
      Font font = bold.deriveFont(l.h * 0.9f);
      TextLayout tl = new TextLayout(",", font, frc);
      Rectangle2D vb = tl.getBounds();
      g.setColor(new Color(isLight(l.color) ? 0x000000 : 0xFFFFFF));
      tl.draw(g, (l.w - (float) vb.getWidth()) / 2 - (float) vb.getX(),
          l.h * 0.88f - (float) (vb.getY() + vb.getHeight()));
      return;
    }
    // largest size whose lines fit the box (line height from the font's ascent + descent)
    float size = bh;
    Font font = bold.deriveFont(size);
    for (int tries = 0; tries < 200; tries++) {
      font = bold.deriveFont(size);
      FontMetrics fm = g.getFontMetrics(font);
      float lineH = fm.getAscent() + fm.getDescent();
      float maxW = 0;
      for (String s : lines) maxW = Math.max(maxW, (float) font.getStringBounds(s, frc).getWidth());
      boolean fits = maxW <= bw && (lines.length == 1 ? visualHeight(font, lines[0], frc) <= bh
          : lineH * lines.length <= bh * 1.1f);
      if (fits || size <= 6f) break;
      size *= 0.94f;
    }
    int tc = l.textColor >= 0 ? l.textColor : (isLight(l.color) && l.alpha > 128 ? 0x000000 : 0xFFFFFF);
    g.setColor(new Color(tc));
    g.setFont(font);
    if (lines.length == 1) {
      // centre the ink of a single line in the box
      TextLayout tl = new TextLayout(lines[0], font, frc);
      Rectangle2D vb = tl.getBounds();
      float x = l.align == LEFT ? bx - (float) vb.getX()
          : bx + (bw - (float) vb.getWidth()) / 2 - (float) vb.getX();
      float y = by + (bh - (float) vb.getHeight()) / 2 - (float) vb.getY();
      tl.draw(g, x, y);
    } else {
      FontMetrics fm = g.getFontMetrics(font);
      float lineH = fm.getAscent() + fm.getDescent();
      float top = by + (bh - lineH * lines.length) / 2;
      for (int i = 0; i < lines.length; i++) {
        float w = (float) font.getStringBounds(lines[i], frc).getWidth();
        g.drawString(lines[i], bx + (bw - w) / 2, top + i * lineH + fm.getAscent());
      }
    }
  }

  static float visualHeight(Font font, String s, FontRenderContext frc) {
    return (float) new TextLayout(s, font, frc).getBounds().getHeight();
  }

  static void writePng(String path, Look l) throws IOException {
    if (l.w > 1024 || l.h > 1024) throw new IllegalStateException("too big: " + path);
    writeImage(path, render(l, l.w, l.h, 0, 0));
  }

  /** The launcher icon: the shape centred on a transparent square canvas. */
  static void writeIcon(String path, int size, Look l) throws IOException {
    writeImage(path, render(l, size, size, (size - l.w) / 2, (size - l.h) / 2));
  }

  static void writeImage(String path, BufferedImage img) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (!ImageIO.write(img, "png", out)) throw new IOException("no PNG writer");
    writeBytes(path, out.toByteArray());
  }

  static void writeBytes(String path, byte[] data) throws IOException {
    Path p = Paths.get(path);
    if (p.getParent() != null) Files.createDirectories(p.getParent());
    Files.write(p, data);
    fileCount++;
    byteCount += data.length;
  }

  // ---------------------------------------------------------------- bitmap font

  /**
   * Codehead BFF: 0xBF 0xF2, int32 width, height, cell width, cell height (little-endian), uint8
   * bits per pixel, uint8 base character, 256 character widths, then the 8-bit alpha rows top to
   * bottom. Characters from 32 fill the 16x16 cells left to right, top to bottom; each glyph sits
   * at the left edge of its cell with its baseline 12 px down.
   */
  static void writeBff(String path) throws Exception {
    final int size = 256, cell = 16, base = 32, baseline = 12;
    Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + "DejaVuSans.ttf")).deriveFont(12f);
    BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = img.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    g.setColor(Color.WHITE);
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    byte[] widths = new byte[256];
    int cols = size / cell;
    for (int c = base; c < 256; c++) {
      if (!font.canDisplay((char) c) || Character.isISOControl((char) c)) continue;
      int w = Math.min(cell, fm.charWidth((char) c));
      widths[c] = (byte) w;
      int cx = ((c - base) % cols) * cell, cy = ((c - base) / cols) * cell;
      g.setClip(cx, cy, cell, cell);
      g.drawString(String.valueOf((char) c), cx, cy + baseline);
    }
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(0xBF);
    out.write(0xF2);
    le32(out, size);
    le32(out, size);
    le32(out, cell);
    le32(out, cell);
    out.write(8);
    out.write(base);
    out.write(widths);
    byte[] pixels = new byte[size * size];
    img.getRaster().getDataElements(0, 0, size, size, pixels);
    out.write(pixels);
    writeBytes(path, out.toByteArray());
  }

  static void le32(ByteArrayOutputStream o, int v) {
    o.write(v);
    o.write(v >> 8);
    o.write(v >> 16);
    o.write(v >> 24);
  }

  static void le16(ByteArrayOutputStream o, int v) {
    o.write(v);
    o.write(v >> 8);
  }

  // ---------------------------------------------------------------- silent audio

  static void writeAudio(String path, boolean music) throws IOException {
    String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    if (ext.equals("mp3")) writeBytes(path, silentMp3(20));
    else if (ext.equals("wav")) writeBytes(path, silentWav(8000, 800));
    else if (ext.equals("ogg")) writeBytes(path, silentOgg(22050, 64));
    else throw new IllegalStateException("unknown audio type " + path);
  }

  /**
   * MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono, no CRC: each frame is 144 * 32000 / 48000 = 96
   * bytes: the 4-byte header, 17 bytes of side information and 75 bytes of main data, all zero
   * (main_data_begin 0, part2_3_length 0, big_values 0), which decodes as 1152 silent samples.
   */
  static byte[] silentMp3(int frames) {
    byte[] out = new byte[frames * 96];
    for (int i = 0; i < frames; i++) {
      out[i * 96] = (byte) 0xFF;
      out[i * 96 + 1] = (byte) 0xFB; // sync, MPEG-1, Layer III, no CRC
      out[i * 96 + 2] = (byte) 0x14; // bitrate index 1 (32k), sample rate index 1 (48k), no padding
      out[i * 96 + 3] = (byte) 0xC4; // mono, not copyrighted, original, no emphasis
    }
    return out;
  }

  /** RIFF WAVE, PCM 16-bit mono, all samples zero. */
  static byte[] silentWav(int rate, int samples) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    int data = samples * 2;
    o.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
    le32(o, 36 + data);
    o.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
    le32(o, 16);
    le16(o, 1); // PCM
    le16(o, 1); // mono
    le32(o, rate);
    le32(o, rate * 2);
    le16(o, 2);
    le16(o, 16);
    o.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
    le32(o, data);
    o.writeBytes(new byte[data]);
    return o.toByteArray();
  }

  /** Vorbis packs bits least significant first. */
  static final class Bits {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    int cur = 0, used = 0;

    Bits put(long v, int n) {
      for (int i = 0; i < n; i++) {
        cur |= (int) ((v >> i) & 1) << used;
        if (++used == 8) {
          out.write(cur);
          cur = 0;
          used = 0;
        }
      }
      return this;
    }

    Bits str(String s) {
      for (byte b : s.getBytes(StandardCharsets.US_ASCII)) put(b & 255, 8);
      return this;
    }

    byte[] bytes() {
      if (used > 0) {
        out.write(cur);
        cur = 0;
        used = 0;
      }
      return out.toByteArray();
    }
  }

  /**
   * A minimal Ogg Vorbis I stream, mono. Setup: one codebook (1 dimension, 2 entries of length 1,
   * no lookup), one floor of type 1 (one partition class of dimension 1, no books, one post), one
   * residue of type 1 with a single classification and no books, one mapping, one mode with
   * short blocks (256 samples). Each audio packet is the single byte 0: audio packet, mode 0,
   * floor "unused", so the decoder outputs silence, 128 samples per packet after the first.
   */
  static byte[] silentOgg(int rate, int packets) {
    byte[] ident = new Bits().put(1, 8).str("vorbis").put(0, 32).put(1, 8).put(rate, 32)
        .put(0, 32).put(0, 32).put(0, 32).put(8, 4).put(8, 4).put(1, 1).bytes();
    String vendor = "AssetGen";
    byte[] comment = new Bits().put(3, 8).str("vorbis").put(vendor.length(), 32).str(vendor)
        .put(0, 32).put(1, 1).bytes();
    Bits s = new Bits().put(5, 8).str("vorbis");
    s.put(0, 8); // one codebook
    s.put(0x564342, 24).put(1, 16).put(2, 24).put(0, 1).put(0, 1).put(0, 5).put(0, 5).put(0, 4);
    s.put(0, 6).put(0, 16); // one time-domain placeholder
    s.put(0, 6).put(1, 16); // one floor, type 1
    s.put(1, 5).put(0, 4); // one partition, class 0
    s.put(0, 3).put(0, 2).put(0, 8); // class 0: dimension 1, no subclasses, subbook none
    s.put(1, 2).put(7, 4).put(64, 7); // multiplier 2, range bits 7, one post at x = 64
    s.put(0, 6).put(1, 16); // one residue, type 1
    s.put(0, 24).put(128, 24).put(31, 24).put(0, 6).put(0, 8); // begin, end, size 32, 1 class, book 0
    s.put(0, 3).put(0, 1); // class 0 has no cascade books
    s.put(0, 6).put(0, 16); // one mapping, type 0
    s.put(0, 1).put(0, 1).put(0, 2); // one submap, no coupling, reserved
    s.put(0, 8).put(0, 8).put(0, 8); // submap 0: time, floor 0, residue 0
    s.put(0, 6).put(0, 1).put(0, 16).put(0, 16).put(0, 8); // one mode: short blocks, mapping 0
    s.put(1, 1); // framing
    byte[] setup = s.bytes();

    final int serial = 0x41474E31;
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    List<byte[]> p = new ArrayList<byte[]>();
    p.add(ident);
    oggPage(o, p, 0x02, 0, serial, 0);
    p.clear();
    p.add(comment);
    p.add(setup);
    oggPage(o, p, 0x00, 0, serial, 1);
    p.clear();
    for (int i = 0; i < packets; i++) p.add(new byte[] {0});
    oggPage(o, p, 0x04, (long) (packets - 1) * 128, serial, 2);
    return o.toByteArray();
  }

  static void oggPage(ByteArrayOutputStream o, List<byte[]> packets, int flags, long granule,
      int serial, int seq) {
    ByteArrayOutputStream lacing = new ByteArrayOutputStream();
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    for (byte[] pk : packets) {
      int n = pk.length;
      while (n >= 255) {
        lacing.write(255);
        n -= 255;
      }
      lacing.write(n);
      body.writeBytes(pk);
    }
    byte[] lace = lacing.toByteArray();
    if (lace.length > 255) throw new IllegalStateException("page too long");
    ByteArrayOutputStream h = new ByteArrayOutputStream();
    h.writeBytes("OggS".getBytes(StandardCharsets.US_ASCII));
    h.write(0);
    h.write(flags);
    for (int i = 0; i < 8; i++) h.write((int) (granule >> (8 * i)));
    le32(h, serial);
    le32(h, seq);
    le32(h, 0); // CRC, filled in below
    h.write(lace.length);
    h.writeBytes(lace);
    h.writeBytes(body.toByteArray());
    byte[] page = h.toByteArray();
    int crc = 0;
    for (byte b : page) {
      crc ^= (b & 255) << 24;
      for (int k = 0; k < 8; k++) crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
    }
    page[22] = (byte) crc;
    page[23] = (byte) (crc >> 8);
    page[24] = (byte) (crc >> 16);
    page[25] = (byte) (crc >> 24);
    o.writeBytes(page);
  }
}
