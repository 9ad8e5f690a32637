/*
 * Reads the task manager's lists with HTTP GET, parses the JSON with Jackson and draws letter
 * avatars locally. Every list call goes through read. read appends the path to the base address
 * after "/taskmanager/", accepts only status 200 and turns any IOException into a
 * ServiceException. The mapper skips JSON fields it has no property for, so extra fields from the
 * server don't fail parsing.
 */
package app.service;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.task.model.TWKMemberLookup;
import com.vp.task.model.TWKMilestoneLookup;
import com.vp.task.model.TWKProjectLookup;
import com.vp.task.model.TWKTagLookup;
import com.vp.task.model.TWKTaskManagerListAllMembersResult;

/**
 * The team server's task manager: its members, tags, milestones, projects and tasks, read from
 * the paths under /taskmanager/ of the server at the given address.
 */
public class TaskService {

    private final String serverUrl;
    private final ObjectMapper json = new ObjectMapper().configure(
            com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Creates the service for the server at the given base address.
     */
    public TaskService(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Lists every member of the task manager that the account can see.
     */
    public TWKTaskManagerListAllMembersResult listAllMembers(String account) throws ServiceException {
        // The account is URL-encoded as UTF-8. String.valueOf turns a null account into the text
        // "null", which is sent as is.
        return this.read("members?account=" + URLEncoder.encode(String.valueOf(account), StandardCharsets.UTF_8),
                this.json.constructType(TWKTaskManagerListAllMembersResult.class));
    }

    /** Lists the task manager's tags. */
    public List<TWKTagLookup> listTags() throws ServiceException {
        return this.read("tags", this.json.getTypeFactory().constructCollectionType(List.class, TWKTagLookup.class));
    }

    /** Lists the milestones of every project. */
    public List<TWKMilestoneLookup> listMilestones() throws ServiceException {
        return this.read("milestones", this.json.getTypeFactory().constructCollectionType(List.class, TWKMilestoneLookup.class));
    }

    /** Lists the task manager's projects. */
    public List<TWKProjectLookup> listProjects() throws ServiceException {
        return this.read("projects", this.json.getTypeFactory().constructCollectionType(List.class, TWKProjectLookup.class));
    }

    /**
     * Lists the tasks, each a map of id, name, memberId, tagIds, milestoneId and projectId.
     */
    public List<Map<String, Object>> listTasks() throws ServiceException {
        // Items come back as untyped maps, so callers read keys and cast values themselves.
        return this.read("tasks", this.json.getTypeFactory().constructCollectionType(List.class, Map.class));
    }

    /**
     * The avatar of a member: a circle holding the name's first letter, of the given size.
     */
    public Icon getAvatarIcon(int memberId, String name, int size, Color background) {
        // Size must be above zero, as BufferedImage rejects a zero or negative width or height.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Without a background the hue comes from the member id, so each id keeps its color: id 3
        // gives hue 0.51 (3 × 0.17, mod 1). Saturation and brightness are fixed.
        g.setColor(background != null ? background : Color.getHSBColor((memberId * 0.17f) % 1f, 0.4f, 0.85f));
        // Size minus one keeps the oval's edge inside the image.
        g.fillOval(0, 0, size - 1, size - 1);
        if (name != null && !name.isEmpty()) {
            String letter = name.substring(0, 1).toUpperCase();
            g.setColor(Color.WHITE);
            // The letter is centred by halving the width it leaves free. Its baseline is (size +
            // ascent) / 2 - 2, so size 32 and ascent 12 give 20.
            g.drawString(letter, (size - g.getFontMetrics().stringWidth(letter)) / 2,
                    (size + g.getFontMetrics().getAscent()) / 2 - 2);
        }
        // Frees the drawing context; the image it drew into stays usable.
        g.dispose();
        return new ImageIcon(image);
    }

    private <T> T read(String path, JavaType type) throws ServiceException {
        try {
            // Example: the base address followed by "/taskmanager/tags". A malformed address
            // throws MalformedURLException, which is an IOException, so it also becomes a
            // ServiceException.
            HttpURLConnection connection = (HttpURLConnection) new URL(this.serverUrl + "/taskmanager/" + path).openConnection();
            // Any status but 200 is an error, including other 2xx codes, and the status goes into
            // the message.
            if (connection.getResponseCode() != 200) {
                throw new IOException("The server answered " + connection.getResponseCode() + " to " + path);
            }
            // The stream is closed after parsing, whether parsing succeeds or throws.
            try (InputStream in = connection.getInputStream()) {
                return this.json.readValue(in, type);
            }
        } catch (IOException e) {
            throw new ServiceException("The task manager cannot be reached: " + e.getMessage(), e);
        }
    }
}
