package dormerix.particles;

public class CGDynamicObj
{
	public static void Initialize() {}
	public static void Uninitialize() {}
	public static void CreateDynamicObjectTemplate(String szFile, String szName) {}
	public static CGDynamicObj AddToCurrentDynamics(String szName, float x, float y, float z) { return null; }
	public static void RemoveFromCurrentDynamics(CGDynamicObj obj, char c) {}
	public static void ClearCurrentDynamics() {}
	public static void StepCurrentDynamics(int nDeltaTimeInMs) {}
	public void SetPosition(float x, float y, float z) {}
	public void Stop() {}
}
