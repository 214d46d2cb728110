// Stand-in for B4A's core library (anywheresoftware.b4a): written from this app's callers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;

/** Files: the assets folder is read through the AssetManager; maps use the properties format. */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try {
				OpenInput(dir, name).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	/**
	 * Returns a plain java.io.InputStream in this stub, unlike B4A's File.OpenInput, which returns
	 * an InputStreamWrapper around the stream.
	 */
	public static InputStream OpenInput(String dir, String name) throws IOException {
		if (ASSETS.equals(dir))
			return BA.applicationContext.getAssets().open(name);
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource);
		OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget));
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}

	/** Reads a properties file into a Map, in the file's order. */
	public static Map ReadMap(String dir, String name) throws IOException {
		final Map map = new Map();
		map.Initialize();
		Properties p = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				map.Put(key, value);
				return super.put(key, value);
			}
		};
		InputStream in = OpenInput(dir, name);
		p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		in.close();
		return map;
	}

	/** Writes the map in the properties format, in the map's order; values are written as text. */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		final LinkedHashMap<Object, Object> text = new LinkedHashMap<Object, Object>();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			text.put(String.valueOf(e.getKey()), BA.ObjectToString(e.getValue()));
		Properties p = new Properties() {
			@Override
			public Set<java.util.Map.Entry<Object, Object>> entrySet() {
				return text.entrySet();
			}
		};
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, name)), StandardCharsets.UTF_8);
		p.store(out, null);
		out.close();
	}
}
