import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/**
 * Generates the game's binary resources under src/main/resources: the language pack /gameTexts.EEE (from
 * tools/gameTexts.txt), the font /font.fnt + /font.png, flat-colour placeholder images for every image the code,
 * /objects.txt and /DO/*.do name, and silent sounds. Run from the repository root: java tools/MakeResources.java
 */
public class MakeResources
{
	/**
	 * Relative path: the tool must run from the repository root.
	 */
	static final Path RES = Paths.get("src/main/resources");

	// the order SelectDefaultLanguage offers them in
	static final String[] LANG_CODES = { "en", "de", "es", "it", "fr" };
	/**
	 * Index l here and in LANG_CODES is the same language, in the order they are written to the
	 * pack.
	 */
	static final String[] LANG_NAMES = { "English", "German", "Spanish", "Italian", "French" };

	// letters the font always holds, whatever the texts use
	static final String EXTRA_GLYPHS = "äöüÄÖÜß áéíóúñÑ¿¡ÁÉÍÓÚ àèìòùÀÈÌÒÙ âêîôûçëïÿœŒÇÂÊÎÔÛËÏ «»€’“”…–—".replace(" ", "");
	/**
	 * Absolute path; without this file Font.createFont throws and nothing is written.
	 */
	static final String FONT_FILE = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
	static final float FONT_SIZE = 13f;
	// glyph index 0xFF is the language pack's line break
	static final int MAX_GLYPHS = 254;

	// image path (without .png) -> size in pixels and colour. Menus are laid out for 240x320; gameplay sprites are
	// stretched by CGEngineRenderer to engine units x 0.4 (CGEngine.m_fEngineScale), so they are made that size.
	// Text is drawn in white over these, so the colours stay dark to mid. "_s" (selected) variants come out lighter.
	static final Object[][] IMAGES = {
		{ "/menu/menu_bg", 240, 320, 0x1C2B4A },				// full screen, centred (MainListAnimated, MainScreen)
		{ "/menu/splash", 240, 320, 0x2B1C4A },					// full screen, centred (LoadingScreen)
		{ "/menu/logo", 200, 90, 0x7A4A10 },					// top centre at y = 16; the menu list starts at y = 120
		{ "/menu/logo_baltoro", 160, 80, 0x4A6A8A },			// SplashScreens, centred on white
		{ "/menu/box_under", 240, 40, 0x283848 },				// NewItemInfoScreen tiles it over the whole screen
		{ "/menu/button2(_s)?", 160, 26, 0x2F4F7F },			// menu list items, 30 px apart
		{ "/menu/(ok|play|retry)(_s)?", 60, 24, 0x3A6A3A },		// soft keys, bottom corners: going on green,
		{ "/menu/(back|cancel|menu)(_s)?", 60, 24, 0x7A3030 },	// going back red,
		{ "/menu/pause(_s)?", 60, 24, 0x30507A },				// pausing blue
		{ "/menu/arrow_[lrud](_s)?", 20, 20, 0x7A6A20 },		// beside pictures; UITextBox puts them above/below 40..270
		{ "/menu/popup_bg", 220, 240, 0x3A3050 },				// centred; StoryScoreScreen's title sits above, soft keys below
		{ "/menu/b_txt_window", 180, 28, 0x5A3A6A },			// title plate above popup_bg
		{ "/menu/b_world_locked", 128, 96, 0x404040 },			// drawn over the world picture
		{ "/menu/b_world_\\d", 128, 96, 0x2A5A5A },				// Select*Screen: the arrows either side must fit 176 px too
		{ "/menu/b_mode\\d", 48, 48, 0x6A3A2A },				// SelectLevelScreen: level type, stars under it
		{ "/menu/img_star_empty", 16, 16, 0x3C3C3C },
		{ "/menu/(img_star|bar_\\dstar)", 16, 16, 0x9A8010 },
		{ "/menu/ico_cash", 16, 16, 0x2A7A2A },					// beside the money text
		{ "/menu/(ico_achi_on|ico_arcade|ico_survi)", 64, 64, 0x5A2A5A },	// centred, arrows either side
		{ "/menu/ico_achi_off", 64, 64, 0x3A3A3A },
		{ "/menu/(bomb|money|powerup_\\w+|sound_ico_\\d)", 48, 48, 0x6A2A2A },	// Sub3HelpMenu, MasterSoundSwitch
		{ "/menu/bar_bg", 8, 160, 0x303030 },					// HudScreen: at x = 240 - 20 * 0.4, half the screen high
		{ "/menu/bar_fill", 8, 160, 0x2A8A3A },
		{ "/menu/achieve_popup_bg", 200, 40, 0x4A3A1A },		// bottom centre, one line of text
		{ "/menu/lock", 24, 24, 0x505050 },						// loaded by ObjectsCache, never drawn
		{ "/gameplay/bomb", 29, 29, 0x3A1A1A },					// 72 units
		{ "/gameplay/bomb_indicator", 29, 29, 0x8A2020 },
		{ "/gameplay/explode_\\d", 66, 66, 0x9A4A10 },			// 164 units (big explosions stretch it to 246)
		{ "/gameplay/crash_\\d", 66, 66, 0x6A6A6A },			// 164
		{ "/gameplay/hit_\\d", 51, 51, 0x8A8A20 },				// 128
		{ "/gameplay/getpowerup_\\d", 51, 51, 0x208A8A },		// 128
		{ "/gameplay/fant_\\d_\\d_dead", 51, 51, 0x5A5A7A },	// 128, also drawn unscaled by NewItemInfoScreen
		{ "/gameplay/fant_\\d_\\d", 51, 51, 0x2A6AAA },
		{ "/gameplay/powerup_\\w+", 19, 19, 0x8A208A },			// 48
		{ "/gameplay/money", 19, 19, 0x2A8A2A },
		{ "/gameplay/trail2?", 26, 26, 0x4A4A8A },				// 64
		{ "/gameplay/thief_T_\\d", 38, 38, 0x7A5A3A },			// 96
		{ "/gameplay/thief_[LR]_(Dead_)?\\d+", 41, 41, 0x3A3A7A },	// 102.4
		{ "/gameplay/thief_bag", 41, 41, 0x6A4A2A },			// 102.4
		{ "/gameplay/thief_bag_large", 49, 41, 0x7A5A2A },		// 102.4 x 1.2 wide (large bag boost)
		{ "/gameplay/thief_bag_shadow", 41, 10, 0x1A1A1A },		// 102.4 x 25.6
		{ "/gameplay/thief_bag_dead_shadow", 47, 17, 0x1A1A1A },	// 118.4 x 41.6
		{ "/gameplay/trampoline_shield", 41, 10, 0x2A7A9A },	// 102.4 x 25.6
		{ "/gameplay/trampoline_magnes", 41, 20, 0x9A2A2A },	// 102.4 x 51.2
		// size 0: the size the object table gives (level backgrounds are 480x800 units: 192x320)
		{ "/gameplay/bg_world_\\d", 0, 0, 0x202838 },
	};
	/**
	 * Size for names with neither a table row size nor a data size.
	 */
	static final int DEFAULT_SIZE = 32;

	public static void main(String[] args) throws Exception
	{
		// readTexts comes before makeFont, since the glyphs cover the texts; makeFont creates RES,
		// which makeLanguagePack does not.
		Map<String, String[]> texts = readTexts(Paths.get(args.length > 0 ? args[0] : "tools/gameTexts.txt"));
		makeFont(texts);
		makeLanguagePack(texts);
		makeImages();
		makeSounds();
	}

	/**
	 * Ends the process with status 1, so no code after a fail call runs.
	 */
	static void fail(String message)
	{
		System.err.println("MakeResources: " + message);
		System.exit(1);
	}

	// key -> text per language; "\n" in a text becomes the pack's line break CR LF
	static Map<String, String[]> readTexts(Path file) throws IOException
	{
		Map<String, String[]> texts = new LinkedHashMap<>();
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		// A trailing blank line stores the last block.
		lines.add("");
		String key = null;
		String[] block = null;
		for (String line : lines)
		{
			// Comment lines are skipped even inside a block, so they do not end it.
			if (line.startsWith("#"))
				continue;
			if (line.trim().isEmpty())
			{
				if (key != null)
				{
					for (int l = 0; l < LANG_CODES.length; l++)
						if (block[l] == null)
							fail("text " + key + " has no \"" + LANG_CODES[l] + ":\" line");
					texts.put(key, block);
				}
				key = null;
			}
			else if (key == null)
			{
				key = line.trim();
				block = new String[LANG_CODES.length];
				// Keys are printable ASCII without spaces, so writeBytes can store them as
				// US-ASCII unchanged.
				if (texts.containsKey(key) || !key.matches("\\p{Graph}+"))
					fail("duplicate or malformed key " + key);
			}
			else
			{
				// "en: text" is one line; a repeated language line replaces the earlier one.
				int l = List.of(LANG_CODES).indexOf(line.length() > 2 && line.charAt(2) == ':' ? line.substring(0, 2) : "");
				if (l < 0)
					fail("text " + key + ": line without a language: " + line);
				// Drops "xx:" and at most one space; a written backslash-n becomes CR LF.
				block[l] = line.substring(3).replaceFirst("^ ", "").replace("\\n", "\r\n");
			}
		}
		return texts;
	}

	static void makeLanguagePack(Map<String, String[]> texts) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Layout: count, then per key its id from 0 in file order, its ASCII name and font 0.
		out.writeInt(texts.size());
		int id = 0;
		for (String key : texts.keySet())
		{
			out.writeInt(id++);
			writeBytes(out, key);
			out.writeInt(0);	// font id
		}
		out.writeInt(LANG_CODES.length);
		for (int l = 0; l < LANG_CODES.length; l++)
		{
			// Lengths count chars; writeChars stores 2 bytes each.
			out.writeInt(LANG_NAMES[l].length());
			out.writeChars(LANG_NAMES[l]);
			for (Map.Entry<String, String[]> e : texts.entrySet())
			{
				String text = e.getValue()[l];
				// Counted after the CR LF expansion, so each \n counts as 2.
				if (text.length() > 2048)	// LanguagePack's buffer
					fail("text " + e.getKey() + " is too long");
				out.writeInt(text.length());
				out.writeChars(text);
			}
			// One font per language, always font.fnt.
			out.writeInt(1);
			writeBytes(out, "font.fnt");
		}
		Files.write(RES.resolve("gameTexts.EEE"), bytes.toByteArray());
		System.out.println("language pack: /gameTexts.EEE, " + texts.size() + " texts x " + LANG_CODES.length + " languages, " + bytes.size() + " bytes");
	}

	static void writeBytes(DataOutputStream out, String s) throws IOException
	{
		byte[] b = s.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(b.length);
		out.write(b);
	}

	// CustomFont draws glyph i of the list for text char i, xoffset after the previous one, yoffset below the line top,
	// and widens every glyph by 1 px: width = ink width, xoffset = advance - ink width - that pixel (at least 1). The
	// atlas leaves 2 px free right of and below every glyph so that the extra column never reads outside the image.
	static void makeFont(Map<String, String[]> texts) throws Exception
	{
		TreeSet<Integer> chars = new TreeSet<>();
		// Printable ASCII 32..126 is always present, whatever the texts use.
		for (int c = 32; c < 127; c++)
			chars.add(c);
		EXTRA_GLYPHS.chars().forEach(chars::add);
		for (String[] t : texts.values())
			for (String s : t)
				s.replace("\r\n", "").chars().forEach(chars::add);
		if (chars.size() > MAX_GLYPHS)
			fail("the font would need " + chars.size() + " glyphs, it can hold " + MAX_GLYPHS);

		Font font = Font.createFont(Font.TRUETYPE_FONT, new File(FONT_FILE)).deriveFont(FONT_SIZE);
		// 13 pt gives cell 52, penX 13, baseline 32, leaving room on every side.
		int cell = (int)FONT_SIZE * 4, penX = cell / 4, baseY = cell * 5 / 8;
		List<int[]> glyphs = new ArrayList<>();	// char, ink left, top, width, height, advance
		List<BufferedImage> images = new ArrayList<>();
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (int c : chars)
		{
			if (!font.canDisplay(c))
				fail("the font has no glyph for U+" + Integer.toHexString(c) + " '" + (char)c + "'");
			BufferedImage img = new BufferedImage(cell, cell, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Whole-pixel advances, so charWidth matches what CustomFont steps.
			g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
			g.setFont(font);
			g.setColor(Color.WHITE);
			g.drawString(String.valueOf((char)c), penX, baseY);
			FontMetrics fm = g.getFontMetrics();
			g.dispose();
			// Ink box: every pixel with non-zero alpha.
			int x0 = cell, y0 = cell, x1 = -1, y1 = -1;
			for (int y = 0; y < cell; y++)
				for (int x = 0; x < cell; x++)
					if ((img.getRGB(x, y) >>> 24) != 0)
					{
						x0 = Math.min(x0, x);
						y0 = Math.min(y0, y);
						x1 = Math.max(x1, x);
						y1 = Math.max(y1, y);
					}
			// Empty glyphs take no part in top and bottom, so they do not stretch the line height.
			if (x1 < 0)	// no ink (space): an empty 0x1 glyph
			{
				x0 = penX;
				x1 = penX - 1;
				y0 = y1 = baseY - 1;
			}
			else
			{
				top = Math.min(top, y0);
				bottom = Math.max(bottom, y1);
			}
			glyphs.add(new int[] { c, x0, y0, x1 - x0 + 1, y1 - y0 + 1, fm.charWidth(c) });
			images.add(img);
		}
		// Ink rows 18..35 would give lineHeight 19 and base 32 - 18 = 14.
		int lineHeight = bottom - top + 2, base = baseY - top;	// every glyph's ink and 1 px between lines

		// shelf packing into a 256 px wide atlas
		int atlasW = 256, x = 0, y = 0, rowH = 0;
		// A row ends when the next glyph plus its 2 free pixels would pass 256.
		int[][] pos = new int[glyphs.size()][];
		for (int i = 0; i < glyphs.size(); i++)
		{
			int[] gl = glyphs.get(i);
			if (x + gl[3] + 2 > atlasW)
			{
				x = 0;
				y += rowH;
				rowH = 0;
			}
			pos[i] = new int[] { x, y };
			x += gl[3] + 2;
			rowH = Math.max(rowH, gl[4] + 2);
		}
		int atlasH = y + rowH;
		BufferedImage atlas = new BufferedImage(atlasW, atlasH, BufferedImage.TYPE_INT_ARGB);
		StringBuilder fnt = new StringBuilder();
		fnt.append("info face=\"" + font.getFontName() + "\" size=" + (int)FONT_SIZE + " \r\n");
		fnt.append("common lineHeight=" + lineHeight + " base=" + base + " scaleW=" + atlasW + " scaleH=" + atlasH + " \r\n");
		fnt.append("page id=0 file=\"font.png\"\r\n");
		fnt.append("chars count=" + glyphs.size() + "\r\n");
		for (int i = 0; i < glyphs.size(); i++)
		{
			int[] gl = glyphs.get(i);
			for (int dy = 0; dy < gl[4]; dy++)
				for (int dx = 0; dx < gl[3]; dx++)
					atlas.setRGB(pos[i][0] + dx, pos[i][1] + dy, images.get(i).getRGB(gl[1] + dx, gl[2] + dy));
			// Advance 10 with ink 6 gives 10 - 6 - 1 = 3; never less than 1.
			int xoffset = Math.max(1, gl[5] - gl[3] - 1);
			// Empty glyphs sit at the line top.
			int yoffset = gl[3] == 0 ? 0 : gl[2] - top;
			fnt.append("char id=" + gl[0] + " x=" + pos[i][0] + " y=" + pos[i][1] + " width=" + gl[3] + " height=" + gl[4]
					+ " xoffset=" + xoffset + " yoffset=" + yoffset + " \r\n");
		}
		Files.createDirectories(RES);
		Files.write(RES.resolve("font.fnt"), fnt.toString().getBytes(StandardCharsets.US_ASCII));
		ImageIO.write(atlas, "png", RES.resolve("font.png").toFile());
		System.out.println("font: /font.fnt + /font.png (" + atlasW + "x" + atlasH + "), " + font.getFontName() + " " + (int)FONT_SIZE
				+ ", " + glyphs.size() + " glyphs, lineHeight " + lineHeight + ", base " + base);
	}

	// every image name the code, the object table and the particle templates use
	static void makeImages() throws IOException
	{
		TreeSet<String> names = new TreeSet<>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
		{
			for (Path p : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList()))
			{
				// Only whole literal paths are found; names built at run time are added below.
				Matcher m = Pattern.compile("\"(/(menu|gameplay)/[^\"]+\\.png)\"").matcher(Files.readString(p));
				while (m.find())
					names.add(m.group(1));
			}
		}
		// built in code: ThingObject and NewItemInfoScreen, world 1-5, thing type 1-6
		for (int w = 1; w <= 5; w++)
			for (int t = 1; t <= 6; t++)
			{
				names.add("/gameplay/fant_" + w + "_" + t + ".png");
				names.add("/gameplay/fant_" + w + "_" + t + "_dead.png");
			}
		Map<String, int[]> dataSizes = dataImageSizes();
		names.addAll(dataSizes.keySet());

		int written = 0, kept = 0;
		for (String name : names)
		{
			Path file = RES.resolve(name.substring(1));
			// Placeholders are rewritten, so size and colour changes apply; a drawn image is never
			// touched.
			if (Files.exists(file) && !isPlaceholder(file))
			{
				kept++;
				continue;
			}
			int w = 0, h = 0;
			// Digits are dropped, so all frames of one animation get the same fallback hue.
			int rgb = Color.HSBtoRGB((name.replaceAll("\\d", "").hashCode() & 0xFFFF) / 65536f, 0.5f, 0.45f);
			String base = name.replaceFirst("\\.png$", "");
			// matches() needs the whole name to fit, so thief_bag does not take thief_bag_large;
			// the first fitting row wins.
			for (Object[] row : IMAGES)
				if (base.matches((String)row[0]))
				{
					w = (Integer)row[1];
					h = (Integer)row[2];
					rgb = (Integer)row[3];
					break;
				}
			int[] data = dataSizes.getOrDefault(name, new int[2]);
			// Data sizes apply only where the row gives size 0 or no row fits.
			if (w == 0 && data[0] > 0 && data[1] > 0)
			{
				w = data[0];
				h = data[1];
			}
			if (w == 0)
				w = h = DEFAULT_SIZE;
			if (base.endsWith("_s"))
				rgb = new Color(rgb).brighter().getRGB();
			// Opaque, so isPlaceholder recognizes the image on the next run.
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, w, h);
			g.dispose();
			Files.createDirectories(file.getParent());
			ImageIO.write(img, "png", file.toFile());
			written++;
		}
		System.out.println("images: " + names.size() + " named, " + written + " placeholders written, " + kept + " existing images kept");
	}

	// a placeholder is an opaque image of one colour: anything else was drawn by someone and is kept
	static boolean isPlaceholder(Path file) throws IOException
	{
		BufferedImage img = ImageIO.read(file.toFile());
		// An unreadable file counts as drawn and is kept.
		if (img == null)
			return false;
		int c = img.getRGB(0, 0);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (img.getRGB(x, y) != c)
					return false;
		// A flat but not fully opaque image also counts as drawn.
		return (c >>> 24) == 0xFF;
	}

	// texture -> drawn size at scale 0.4 ({0, 0} when not given) from the object table /objects.txt (tab-separated,
	// columns named in the first row; a texture holds AnimGridX x AnimGridY frames of W x H units) and the particle
	// templates /DO/*.do (width= and height= lines). Names without a leading '/' are relative to /gameplay/.
	static Map<String, int[]> dataImageSizes() throws IOException
	{
		Map<String, int[]> sizes = new TreeMap<>();
		Pattern png = Pattern.compile("[\\w/.-]+\\.png");
		Path table = RES.resolve("objects.txt");
		// Without the table, only the templates give sizes; ISO-8859-1 reads any byte.
		List<String> rows = Files.exists(table) ? Files.readAllLines(table, StandardCharsets.ISO_8859_1) : List.of();
		List<String> columns = rows.isEmpty() ? List.of() : Stream.of(rows.get(0).split("\t")).map(String::trim).collect(Collectors.toList());
		for (String row : rows)
		{
			String[] cells = row.split("\t");
			for (String cell : cells)
				if (png.matcher(cell.trim()).matches())
					sizes.put(imagePath(cell.trim()), new int[] {
						(int)Math.round(0.4 * number(cells, columns.indexOf("W")) * Math.max(1, number(cells, columns.indexOf("AnimGridX")))),
						(int)Math.round(0.4 * number(cells, columns.indexOf("H")) * Math.max(1, number(cells, columns.indexOf("AnimGridY")))) });
		}
		List<Path> templates = new ArrayList<>();
		if (Files.isDirectory(RES.resolve("DO")))
			try (Stream<Path> files = Files.list(RES.resolve("DO")))
			{
				files.filter(f -> f.toString().endsWith(".do")).forEach(templates::add);
			}
		for (Path p : templates)
		{
			String text = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
			Matcher w = Pattern.compile("width=(\\d+)").matcher(text), h = Pattern.compile("height=(\\d+)").matcher(text);
			// The first width= and height= in the file: width=120 gives 48; without both the size
			// is {0, 0}.
			int[] size = w.find() && h.find() ? new int[] { (int)Math.round(0.4 * Integer.parseInt(w.group(1))), (int)Math.round(0.4 * Integer.parseInt(h.group(1))) } : new int[2];
			Matcher m = png.matcher(text);
			while (m.find())
				if (size[0] > 0 || !sizes.containsKey(imagePath(m.group())))
					sizes.put(imagePath(m.group()), size);
		}
		return sizes;
	}

	static String imagePath(String name)
	{
		return name.startsWith("/") ? name : "/gameplay/" + name;
	}

	static int number(String[] cells, int column)
	{
		// Missing, negative, decimal or non-numeric cells give 0.
		return column >= 0 && column < cells.length && cells[column].trim().matches("\\d+") ? Integer.parseInt(cells[column].trim()) : 0;
	}

	static void makeSounds() throws IOException
	{
		String[] midis = { "mainmenu", "galaxy_3", "antigravity", "breakneck", "skiJump" };
		String[] wavs = { "crowd_1", "snow_skate_1", "snow_skate_2", "beep_start_1", "beep_start_2" };
		// format 0, one track, 96 ticks per quarter: tempo 120 bpm, a quarter note's rest, end of track
		byte[] midi = {
			'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
			'M', 'T', 'r', 'k', 0, 0, 0, 11,
			0, (byte)0xFF, 0x51, 3, 0x07, (byte)0xA1, 0x20,
			96, (byte)0xFF, 0x2F, 0 };
		// The MTrk length 11 must equal the bytes after it: 7 for the tempo event, 4 for the end.
		for (String m : midis)
			Files.write(RES.resolve(m + ".mid"), midi);
		// PCM, 8 kHz, 8 bit unsigned, mono, 0.1 s of the silent level 0x80
		int n = 800;
		// 800 samples at 8000 Hz are 0.1 s.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("RIFF");
		// DataOutputStream writes big-endian and WAV wants little-endian, hence reverseBytes; 36
		// is the header bytes after this field.
		out.writeInt(Integer.reverseBytes(36 + n));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short)1));		// PCM
		out.writeShort(Short.reverseBytes((short)1));		// mono
		out.writeInt(Integer.reverseBytes(8000));			// sample rate
		// Rate times block align 1.
		out.writeInt(Integer.reverseBytes(8000));			// bytes per second
		out.writeShort(Short.reverseBytes((short)1));		// block align
		out.writeShort(Short.reverseBytes((short)8));		// bits per sample
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes(n));
		for (int i = 0; i < n; i++)
			out.write(0x80);
		for (String w : wavs)
			Files.write(RES.resolve(w + ".wav"), bytes.toByteArray());
		System.out.println("sounds: " + midis.length + " silent MIDI files, " + wavs.length + " silent WAV files");
	}
}
