/*
 * Reads the MIDlet's resources from its jar. Resource n is the jar entry named by its number, so
 * load(6) returns the bytes of /6. A missing resource ends in an exception for the caller.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader
{
    public static byte[] load(int index) throws IOException
    {
        InputStream in = ResourceLoader.class.getResourceAsStream("/" + index);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[256];
        int count;
        while((count = in.read(buffer)) > 0)
            out.write(buffer, 0, count);
        in.close();
        return out.toByteArray();
    }
}
