package ms.fw.xmlio.in;

/**
 * The "/a/b/c" path of an element from the document root. It equals another SimplePath or a
 * String that holds the same path.
 */
public class SimplePath {
	private final String path;

	public SimplePath(String path) {
		this.path = path;
	}

	public boolean matches(String pathToMatch) {
		return path.equals(pathToMatch);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof SimplePath)
			return path.equals(((SimplePath) o).path);
		return o instanceof String && path.equals(o);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path;
	}
}
