# Functions shared by the reverse engineering type templates.
from research.ch.cern.unicos.plugins.reverseengineering import ReverseEngineering


def reverseInstances(deviceType, nameDpe):
    """Marks each row of the plug-in with its device type and puts the device name, read from
    the Name column, under the DPE that the resources package gives DeviceIdentification:Name."""
    plugin = ReverseEngineering.getPluginManager()
    instances = plugin.readInstancesArray()
    for instance in instances:
        instance.put("deviceType", deviceType)
        instance.put(nameDpe, instance.get("Name"))
    plugin.writeInstancesArray(instances)
