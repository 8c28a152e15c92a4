// Replacement for the device-id helper (not served), under the names the ad plug-in uses: answers an
// anonymous-id request.
package e.c.a.a;

public interface b {
    void a(String id);

    void b(Exception e);
}
