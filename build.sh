#!/bin/bash
set -e
npm ci -s
mkdir -p target && cd target
C=../node_modules/@capacitor/android/capacitor/src/main R=$(echo ../src/main/java/*/*/*/R.java) P=com.getcapacitor.android
printf '<project><modelVersion>4.0.0</modelVersion><groupId>p</groupId><artifactId>p</artifactId><version>1</version><dependencies>%s</dependencies></project>' "$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' \
  androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.1.0 aar androidx.webkit webkit 1.4.0 aar \
  org.apache.cordova framework 10.1.1 aar org.robolectric android-all 14-robolectric-10818077 jar \
  org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar)" >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar; do
  n=${a%.aar}
  unzip -qo $a -d $n
  cp $n/classes.jar $n.jar
  P=$P:$(grep -o 'package="[^"]*' $n/AndroidManifest.xml | cut -c10-)
  if [ -d $n/res ]; then aapt2 compile --dir $n/res -o $n.zip; fi
done
aapt2 compile --dir $C/res -o lib/capacitor.zip
aapt2 compile --dir ../src/main/res -o app.zip
awk -F'[ =;]+' '/^package/{p=$2}/class/{t=$6}/int /{n=$5;if(t=="style")gsub("_",".",n);printf "%s:%s/%s = 0x%x\n",p,t,n,$6}' $R >ids
aapt2 link -o app.ap_ -I lib/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $C/assets lib/*.zip \
  -R app.zip --auto-add-overlay --java gen --extra-packages $P --version-name 1.0 --stable-ids ids
rm gen/${R#../src/main/java/}
javac -d classes -cp 'lib/*' $(find ../src $C/java gen -name '*.java')
java -cp "classes:lib/*:../src/test/resources" org.junit.runner.JUnitCore com.dalrorel.fiveaftermidnight.MainActivityTest
